/*
 * Bottom sheet showing a tracked order's store name, order amount and cash back. showTrackingInfo
 * does not show the sheet itself. It posts a LaunchFragmentEvent carrying this class, the three
 * strings as arguments and a title resource, and onCreateView later reads those arguments back
 * into the layout.
 */
package com.jalvator.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalvator.R;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.util.RxEventBus;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class MyJalvatorDetailsTrackingInfoDialogFragment extends BottomSheetDialogFragment {

    /**
     * The amounts arrive as ready strings and are set on the views unchanged.
     */
    public static void showTrackingInfo(String storeName, String orderAmount, String cashBackAmount) {
        Bundle args = new Bundle();
        args.putString("EXTRA_STORE_NAME", storeName);
        args.putString("EXTRA_ORDER_AMOUNT", orderAmount);
        args.putString("EXTRA_CASH_BACK_AMOUNT", cashBackAmount);
        RxEventBus.post(new LaunchFragmentEvent(MyJalvatorDetailsTrackingInfoDialogFragment.class, args, R.string.tracking_your_order));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_my_jalvator_details_tracking_info_dialog, container, false);
        Dialog d = getDialog();

        if (d != null) {
            // Lets a tap outside the sheet dismiss it; this is skipped when there is no dialog.
            d.setCanceledOnTouchOutside(true);
        }

        Bundle args = getArguments();

        TextView storeName = contentView.findViewById(R.id.vTextViewTrackingStoreName);

        // Each text view is null-checked, so a layout lacking one of these ids just skips that
        // value.
        if (storeName != null) {
            storeName.setText(args.getString("EXTRA_STORE_NAME"));
        }

        TextView orderTotal = contentView.findViewById(R.id.vTextViewTrackingOrderTotal);

        if (orderTotal != null) {
            orderTotal.setText(args.getString("EXTRA_ORDER_AMOUNT"));
        }

        TextView cashBack = contentView.findViewById(R.id.vTextViewTrackingCashBackTotal);

        if (cashBack != null) {
            cashBack.setText(args.getString("EXTRA_CASH_BACK_AMOUNT"));
        }

        return contentView;
    }
}
