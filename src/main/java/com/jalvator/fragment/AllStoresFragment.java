/*
 * Shows the store list for one category, or for all stores when no category is given, by pairing
 * an AllStoresModel with an AllStoresView under an AllStoresPresenter. onCreate reads the
 * category, title and tracking data from the arguments and records a visit. createModel and
 * createPresenter then build on those fields when BaseFragment asks for a presenter. While
 * started, the fragment listens on RxEventBus for drawer toggles and sets its menu hidden while
 * the drawer is open.
 */
package com.jalvator.fragment;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.jalvator.model.AllStoresModel;
import com.jalvator.presenter.AllStoresPresenter;
import com.jalvator.presenter.BasePresenter;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.TrackingHelper;
import com.jalvator.view.AllStoresView;
import com.jalvator.view.DrawerView;

import java.util.HashMap;

import rx.functions.Action1;

public class AllStoresFragment extends BaseFragment {
    public static final String ARG_CATEGORY_ID = "categoryId";
    public static final String ARG_CATEGORY_TITLE = "categoryTitle";
    public int categoryId;
    public String categoryTitle;
    public HashMap<String, String> extraParams;
    public TrackingData trackingData;

    @Override
    public void subscribeEvents() {
        super.subscribeEvents();
        // The subscription is added to the inherited composite, so BaseEventFragment clears it at
        // onStop and this method subscribes again at each onStart.
        this.subscriptions.add(RxEventBus.observeEvents().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof DrawerView.DrawerToggledEvent) {
                    AllStoresFragment.this.setMenuHidden(((DrawerView.DrawerToggledEvent) event).isOpen());
                }
            }
        }));
    }

    @Override
    public boolean isSwipeRefreshEnabled() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return 2131558496;
    }

    @Override
    public BasePresenter createPresenter() {
        // Reuses an existing presenter, so the model is built only the first time.
        if (this.presenter == null) {
            this.presenter = new AllStoresPresenter(createModel(), new AllStoresView(this));
        }
        return this.presenter;
    }

    public HashMap<String, String> getExtraParams() {
        return this.extraParams;
    }

    public AllStoresModel createModel() {
        // Falls back to TrackingData(0) when onCreate did not set any.
        if (this.trackingData == null) {
            this.trackingData = new TrackingData(0);
        }
        AllStoresModel model = new AllStoresModel(this.categoryId, this.trackingData);
        // extraParams is null when the fragment was created without arguments.
        model.setFilters(this.extraParams);
        return model;
    }

    @Override
    public void configureActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public String getTitleText() {
        return this.categoryTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.extraParams = RebatesCommonTrackingHelper.INSTANCE.getTrackingParams(bundle);
            // A missing categoryId argument gives -3, the same value used when there are no
            // arguments at all.
            this.categoryId = bundle.getInt(ARG_CATEGORY_ID, -3);
            this.categoryTitle = bundle.getString(ARG_CATEGORY_TITLE, getString(2131951741));
            this.trackingData = (TrackingData) bundle.getSerializable("tracking_data");
            if (this.trackingData == null) {
                this.trackingData = new TrackingData(bundle.getInt("source", 0));
            }
        } else {
            this.categoryId = -3;
            this.categoryTitle = getString(2131951741);
            this.trackingData = new TrackingData(0);
        }
        // The visit type comes from comparing the title with the default string. With no
        // arguments, or with a title argument equal to that string, an all-stores visit is
        // tracked; any other title counts as a category visit.
        if (this.categoryTitle.equals(getString(2131951741))) {
            TrackingHelper.getInstance().trackVisitAllStores(this.trackingData.getScreenNameText());
        } else {
            TrackingHelper.getInstance().trackVisitCategories(this.trackingData.getScreenNameText());
        }
    }

    /**
     * Asks the presenter for a refresh before pausing; the cast relies on createPresenter having
     * stored an AllStoresPresenter.
     */
    @Override
    public void onPause() {
        ((AllStoresPresenter) this.presenter).onRefreshRequested();
        super.onPause();
    }
}
