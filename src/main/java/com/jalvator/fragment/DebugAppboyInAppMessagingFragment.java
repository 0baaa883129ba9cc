/*
 * A debug screen that lets a tester push sample in-app messages of several types into the Braze
 * in-app message manager. ButterKnife binds the views and click handlers in onCreateView and
 * releases them in onDestroyView. Each handler builds a DebugAppboyInAppMessagingModel of one
 * type, sometimes with message text or with extras read from the form. All handlers except the
 * instant-cashback one go through dismissAndShow. Extras come either from the campaign id field or
 * from a destination plus up to seven key-value pairs.
 */
package com.jalvator.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.braze.enums.inappmessage.DismissType;
import com.braze.models.inappmessage.IInAppMessage;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.jalvator.event.RootedDeviceFoundEvent;
import com.jalvator.model.DebugAppboyInAppMessagingModel;
import com.jalvator.util.KeyboardHelper;
import com.jalvator.util.RootUtil;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.StringHelper;

import java.util.HashMap;
import java.util.Map;

public class DebugAppboyInAppMessagingFragment extends JalvatorFragment {

    //region Field Injection
    public Button instantCashbackButton;

    public Button cloButton;

    public Button cloppButton;

    public EditText ppcIdEditText;

    public Button promoButton;

    public Button targetedCashBackButton;

    public Button cashBackButton;

    public EditText destinationEditText;

    public EditText key1EditText;

    public EditText value1EditText;

    public EditText key2EditText;

    public EditText value2EditText;

    public EditText key3EditText;

    public EditText value3EditText;

    public EditText key4EditText;

    public EditText value4EditText;

    public EditText key5EditText;

    public EditText value5EditText;

    public EditText key6EditText;

    public EditText value6EditText;

    public EditText key7EditText;

    public EditText value7EditText;
    //endregion

    @Override
    public int getTitleResId() {
        return 2131952016;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(2131558502, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The reset runs only while a view exists and clears the bound fields before the base
        // class tears down.
        View view = getView();
        if (view != null) {
            ButterKnife.reset(this);
        }

        super.onDestroyView();
    }

    private void bindViews(View view) {
        ButterKnife.inject(this, view);
    }

    //region Button OnClicks
    public void showInstantCashbackMessage() {
        IInAppMessage message = new DebugAppboyInAppMessagingModel(DebugAppboyInAppMessagingModel.Type.INSTANT_CASHBACK);
        message.setMessage(StringHelper.getString(2131952023));
        BrazeInAppMessageManager.getInstance().addInAppMessage(message);
    }

    public void showCloMessage() {
        // On a rooted device a RootedDeviceFoundEvent is posted instead and no message is queued.
        if (RootUtil.isDeviceRooted()) {
            RxEventBus.post(new RootedDeviceFoundEvent());
            return;
        }

        dismissAndShow(new DebugAppboyInAppMessagingModel(DebugAppboyInAppMessagingModel.Type.CLO));
    }

    public void showCloppMessage() {
        DebugAppboyInAppMessagingModel model = new DebugAppboyInAppMessagingModel(DebugAppboyInAppMessagingModel.Type.CARD_LINKED_OFFER_PERSONALIZED_PUSH_CAMPAIGN);
        model.setMessage(getString(2131952022));
        model.setExtras(buildCampaignParams());
        dismissAndShow(model);
    }

    public void showPromoMessage() {
        DebugAppboyInAppMessagingModel model = new DebugAppboyInAppMessagingModel(DebugAppboyInAppMessagingModel.Type.PROMO);
        model.setExtras(buildCustomParams());
        dismissAndShow(model);
    }

    public void showTargetedCashBackMessage() {
        dismissAndShow(new DebugAppboyInAppMessagingModel(DebugAppboyInAppMessagingModel.Type.TARGETED_CASH_BACK));
    }

    public void showCashBackMessage() {
        dismissAndShow(new DebugAppboyInAppMessagingModel(DebugAppboyInAppMessagingModel.Type.CASH_BACK));
    }

    public void showVersionUpgradeMessage() {
        dismissAndShow(new DebugAppboyInAppMessagingModel(DebugAppboyInAppMessagingModel.Type.VERSION_UPGRADE));
    }
    //endregion

    public final void dismissAndShow(IInAppMessage message) {
        message.setDismissType(DismissType.MANUAL);
        BrazeInAppMessageManager.getInstance().addInAppMessage(message);
        KeyboardHelper.hideKeyboard(getActivity());
    }

    //region Private Methods
    public Map<String, String> buildCampaignParams() {
        Map<String, String> params = new HashMap<>();
        final String ebCampaignId = getTrimmedText(ppcIdEditText);
        if (!TextUtils.isEmpty(ebCampaignId)) {
            params.put("ebCampaignId", ebCampaignId);
        }
        return params;
    }

    /**
     * Nothing is added unless the destination is non-blank; then "d" maps to it and each pair with
     * a non-blank key is added, even with a blank value. Example: destination "home", key1 "a"
     * with value1 blank and key2 blank gives {d=home, a=}. A key equal to "d" or to an earlier key
     * overwrites that entry.
     */
    public Map<String, String> buildCustomParams() {
        Map<String, String> params = new HashMap<>();
        final String destinationValue = getTrimmedText(destinationEditText);
        if (!TextUtils.isEmpty(destinationValue)) {
            final String destinationKey = "d";
            params.put(destinationKey, destinationValue);
            final String key1 = getTrimmedText(key1EditText);
            if (!TextUtils.isEmpty(key1)) {
                final String value1 = getTrimmedText(value1EditText);
                params.put(key1, value1);
            }
            final String key2 = getTrimmedText(key2EditText);
            if (!TextUtils.isEmpty(key2)) {
                final String value2 = getTrimmedText(value2EditText);
                params.put(key2, value2);
            }
            final String key3 = getTrimmedText(key3EditText);
            if (!TextUtils.isEmpty(key3)) {
                final String value3 = getTrimmedText(value3EditText);
                params.put(key3, value3);
            }
            final String key4 = getTrimmedText(key4EditText);
            if (!TextUtils.isEmpty(key4)) {
                final String value4 = getTrimmedText(value4EditText);
                params.put(key4, value4);
            }
            final String key5 = getTrimmedText(key5EditText);
            if (!TextUtils.isEmpty(key5)) {
                final String value5 = getTrimmedText(value5EditText);
                params.put(key5, value5);
            }
            final String key6 = getTrimmedText(key6EditText);
            if (!TextUtils.isEmpty(key6)) {
                final String value6 = getTrimmedText(value6EditText);
                params.put(key6, value6);
            }
            final String key7 = getTrimmedText(key7EditText);
            if (!TextUtils.isEmpty(key7)) {
                final String value7 = getTrimmedText(value7EditText);
                params.put(key7, value7);
            }
        }
        return params;
    }

    /**
     * Needs a bound EditText; trimming turns whitespace-only input into an empty string, which the
     * callers treat as blank.
     */
    public final String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }
    //endregion
}
