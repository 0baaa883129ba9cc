/*
 * Hosts the My Jalvator details screen in one of four modes chosen by the "keyMode" argument.
 * onCreate reads the mode and source, fails when there is no mode, and tracks the visit.
 * createPresenter then builds a matching model and view through createModel and createView, which
 * switch on the same mode. NONE throws in both factories, and only HISTORY_DETAILS reads a Payment
 * from the arguments.
 */
package com.jalvator.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.jalvator.R;
import com.jalvator.api.model.Payment;
import com.jalvator.enums.ScreenName;
import com.jalvator.model.MyJalvatorDetailsHistoryDetailsModel;
import com.jalvator.model.MyJalvatorDetailsHistoryModel;
import com.jalvator.model.MyJalvatorDetailsModel;
import com.jalvator.model.MyJalvatorDetailsPendingModel;
import com.jalvator.model.MyJalvatorDetailsTrackingModel;
import com.jalvator.presenter.BasePresenter;
import com.jalvator.presenter.MyJalvatorDetailsPresenter;
import com.jalvator.util.TrackingHelper;
import com.jalvator.view.MyJalvatorDetailsHistoryDetailsView;
import com.jalvator.view.MyJalvatorDetailsHistoryView;
import com.jalvator.view.MyJalvatorDetailsPendingView;
import com.jalvator.view.MyJalvatorDetailsTrackingView;
import com.jalvator.view.MyJalvatorDetailsView;

public class MyJalvatorDetailsFragment
extends BaseFragment {


    /**
     * For example "com.jalvator.fragment.MyJalvatorDetailsFragment.KEY_PAYMENT".
     */
    public static final String PAYMENT_KEY = MyJalvatorDetailsFragment.class.getCanonicalName() + ".KEY_PAYMENT";

    /**
     * NONE has no model or view, so a fragment in this mode throws from createPresenter.
     */
    public enum JalvatorDetailsMode {
        PENDING,
        HISTORY,
        HISTORY_DETAILS,
        TRACKING,
        NONE
    }

    /**
     * Set in onCreate and read by every switch; it is null before then, and a switch on null
     * throws NullPointerException.
     */
    public JalvatorDetailsMode mode;

    @Override
    public boolean shouldTintActionBar() {
        return false;
    }

    @Override
    public boolean shouldApplyTenantToolbar() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_jalvator_details;
    }

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        if (presenter == null) {
            // Built once; it needs mode to be set already, so it relies on onCreate having run.
            presenter  = new MyJalvatorDetailsPresenter(createModel(), createView());
        }
        return presenter;
    }

    public final MyJalvatorDetailsView createView() {
        switch (mode) {
            case HISTORY:
                return new MyJalvatorDetailsHistoryView(this);
            case PENDING:
                return new MyJalvatorDetailsPendingView(this);
            case HISTORY_DETAILS:
                return new MyJalvatorDetailsHistoryDetailsView(this);
            case TRACKING:
                return new MyJalvatorDetailsTrackingView(this);
            default:
                throw new IllegalArgumentException("Invalid my jalvator detail page mode for tracking");
        }
    }

    public final MyJalvatorDetailsModel createModel() {
        switch (mode) {
            case HISTORY:
                return new MyJalvatorDetailsHistoryModel();
            case PENDING:
                return new MyJalvatorDetailsPendingModel();
            case HISTORY_DETAILS:
                return new MyJalvatorDetailsHistoryDetailsModel(getPayment());
            case TRACKING:
                return new MyJalvatorDetailsTrackingModel();
            default:
                throw new IllegalArgumentException("Invalid my jalvator detail page mode for tracking");
        }
    }

    public final Payment getPayment() {
        Payment p = null;
        // Returns null when the arguments are missing or the PAYMENT_KEY value is absent or of
        // another type. The instanceof check keeps a wrong type from throwing ClassCastException.
        if (getArguments() != null && getArguments().getSerializable(PAYMENT_KEY) instanceof Payment) {
            p = (Payment) getArguments().getSerializable(PAYMENT_KEY);
        }
        return p;
    }

    public final void trackScreen(int source) {

        String screenName = null;

        // HISTORY_DETAILS and NONE have no case, so screenName stays null. For example, mode
        // TRACKING with source 3 sends the MISSING_CASH_BACK name together with the screen name
        // for source 3.
        switch (mode) {
            case PENDING:
                screenName = ScreenName.CASH_BACK_BALANCE.getScreenName();
                break;
            case HISTORY:
                screenName = ScreenName.BIG_FAT_CHECK_HISTORY.getScreenName();
                break;
            case TRACKING:
                screenName = ScreenName.MISSING_CASH_BACK.getScreenName();
                break;
        }

        TrackingHelper.getInstance().trackVisitMyAccountWithName(ScreenName.Companion.fromSource(source), screenName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int source = 0;

        Bundle args = getArguments();
        if (args != null) {
            // Missing arguments or a missing key leave mode null, and the check below throws;
            // source defaults to 0.
            mode = (JalvatorDetailsMode) args.getSerializable("keyMode");
            source = args.getInt("source", 0);
        }

        if (mode == null) {
            throw new IllegalArgumentException("You must set a mode in the fragments arguments");
        } else {
            trackScreen(source);
        }
    }

}
