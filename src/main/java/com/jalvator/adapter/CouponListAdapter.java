/*
 * Provides shared helpers for coupon list rows on top of a multi-column list adapter built with a
 * fixed layout resource. Coupon code taps are reported as CouponCodeClickedEvent on the app event
 * bus.
 */
package com.jalvator.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvator.JalvatorApp;
import com.jalvator.data.CouponModel;
import com.jalvator.presenter.CouponCodeClickedEvent;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.ViewUtils;

public abstract class CouponListAdapter extends MultiColumnBaseListAdapter {
    public CouponListAdapter() {
        super(2131427347);
    }

    /**
     * The view argument is not used; only the code is posted.
     */
    public static void postCouponCodeClicked(String couponCode, View view) {
        RxEventBus.post(new CouponCodeClickedEvent(couponCode));
    }

    /**
     * Text starting with + loses every + character and gets the start icon only when
     * shouldAddOfferingToMerchantIcon is set. Other text, null included, gets the other start
     * icon. Example: "+5% back" shows as "5% back".
     */
    public static void setTextWithIcon(TextView textView, String textString, boolean shouldAddOfferingToMerchantIcon) {
        if (textString != null && textString.startsWith("+")) {
            textString = textString.replace("+", ""); //Replace '+' string with empty

            if (shouldAddOfferingToMerchantIcon) { //Add offering to merchant icon
                textView.setCompoundDrawablesWithIntrinsicBounds(2131231039, 0, 0, 0);
            }
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(2131231304, 0, 0, 0);
        }
        textView.setText(textString);
    }

    /**
     * The formatted code text is always set, but the coupon layout is shown and the tap listener
     * attached only when the model has a code.
     */
    public static void bindCouponView(CouponModel couponModel, TextView textView, LinearLayout couponLinearLayout) {
        String couponCode = couponModel.getCouponCode();
        textView.setText(JalvatorApp.getInstance().getString(2131953479, couponCode));
        if (couponModel.hasCode()) {
            ViewUtils.setViewShown(couponLinearLayout, true);
            textView.setOnClickListener(view -> postCouponCodeClicked(couponCode, view));
        } else {
            ViewUtils.setViewShown(couponLinearLayout, false);
        }
    }
}
