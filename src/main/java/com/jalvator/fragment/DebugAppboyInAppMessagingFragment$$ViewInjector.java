/*
 * Binds the views of DebugAppboyInAppMessagingFragment from a ButterKnife finder and clears those
 * bindings again. inject looks up each required view by id in source, casts it to Button or
 * EditText and stores it in the matching field. For buttons, inject also attaches a listener that
 * calls one of the fragment's show methods. The version-upgrade view gets only a listener and is
 * kept in no field. reset nulls the stored fields and leaves the listeners on the old views.
 */
package com.jalvator.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

public class DebugAppboyInAppMessagingFragment$$ViewInjector {
    /**
     * The fragment is captured by every listener created here, so the bound views keep a reference
     * to it while those listeners stay attached.
     */
    public static void inject(ButterKnife.Finder finder, final DebugAppboyInAppMessagingFragment target, Object source) {
        View view;
        // The description string serves only the error that findRequiredView raises when the id is
        // missing from source; the listener itself calls showInstantCashbackMessage.
        view = finder.findRequiredView(source, 2131362447, "field 'instantCashbackButton' and method 'onInstantCashBackButtonClick'");
        // The cast throws ClassCastException if the view found at this id is not a Button; the
        // same holds for each cast below.
        target.instantCashbackButton = (Button)view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                target.showInstantCashbackMessage();
            }
        });

        view = finder.findRequiredView(source, 2131362044, "field 'cloButton' and method 'onCloButtonClick'");
        target.cloButton = (Button)view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                target.showCloMessage();
            }
        });

        view = finder.findRequiredView(source, 2131362046, "field 'cloppButton' and method 'onCloppButtonClick'");
        target.cloppButton = (Button)view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                target.showCloppMessage();
            }
        });

        // This text field gets no listener; buildCampaignParams reads its trimmed text.
        target.ppcIdEditText = (EditText)finder.findRequiredView(source, 2131362776, "field 'ppcIdEditText'");
        view = finder.findRequiredView(source, 2131362819, "field 'promoButton' and method 'onPromoButtonClick'");
        target.promoButton = (Button)view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                target.showPromoMessage();
            }
        });

        view = finder.findRequiredView(source, 2131363052, "field 'targetedCashBackButton' and method 'onTargetedCashBackButtonClick'");
        target.targetedCashBackButton = (Button)view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                target.showTargetedCashBackMessage();
            }
        });

        view = finder.findRequiredView(source, 2131362010, "field 'cashBackButton' and method 'onCashBackButtonClick'");
        target.cashBackButton = (Button)view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                target.showCashBackMessage();
            }
        });

        // The destination field and the seven key and value fields bound here are the ones
        // buildCustomParams reads.
        target.destinationEditText = (EditText)finder.findRequiredView(source, 2131362236, "field 'destinationEditText'");
        target.key1EditText = (EditText)finder.findRequiredView(source, 2131362494, "field 'key1EditText'");
        target.value1EditText = (EditText)finder.findRequiredView(source, 2131363146, "field 'value1EditText'");
        target.key2EditText = (EditText)finder.findRequiredView(source, 2131362495, "field 'key2EditText'");
        target.value2EditText = (EditText)finder.findRequiredView(source, 2131363147, "field 'value2EditText'");
        target.key3EditText = (EditText)finder.findRequiredView(source, 2131362496, "field 'key3EditText'");
        target.value3EditText = (EditText)finder.findRequiredView(source, 2131363148, "field 'value3EditText'");
        target.key4EditText = (EditText)finder.findRequiredView(source, 2131362497, "field 'key4EditText'");
        target.value4EditText = (EditText)finder.findRequiredView(source, 2131363149, "field 'value4EditText'");
        target.key5EditText = (EditText)finder.findRequiredView(source, 2131362498, "field 'key5EditText'");
        target.value5EditText = (EditText)finder.findRequiredView(source, 2131363150, "field 'value5EditText'");
        target.key6EditText = (EditText)finder.findRequiredView(source, 2131362499, "field 'key6EditText'");
        target.value6EditText = (EditText)finder.findRequiredView(source, 2131363151, "field 'value6EditText'");
        target.key7EditText = (EditText)finder.findRequiredView(source, 2131362500, "field 'key7EditText'");
        target.value7EditText = (EditText)finder.findRequiredView(source, 2131363152, "field 'value7EditText'");
        ((View) finder.findRequiredView(source, 2131363154, "method 'onVersionUpgradeButtonClick'")).setOnClickListener(new View.OnClickListener() {
            // This view is looked up only for its click handler; no field keeps it, so reset has
            // nothing to clear for it.
            public void onClick(View v) {
                target.showVersionUpgradeMessage();
            }
        });
    }

    /**
     * Nulls all 22 fields that inject assigned, the six buttons and sixteen text fields, so the
     * fragment holds no views once its view is gone.
     */
    public static void reset(final DebugAppboyInAppMessagingFragment target) {
        target.instantCashbackButton = null;
        target.cloButton = null;
        target.cloppButton = null;
        target.ppcIdEditText = null;
        target.promoButton = null;
        target.targetedCashBackButton = null;
        target.cashBackButton = null;
        target.destinationEditText = null;
        target.key1EditText = null;
        target.value1EditText = null;
        target.key2EditText = null;
        target.value2EditText = null;
        target.key3EditText = null;
        target.value3EditText = null;
        target.key4EditText = null;
        target.value4EditText = null;
        target.key5EditText = null;
        target.value5EditText = null;
        target.key6EditText = null;
        target.value6EditText = null;
        target.key7EditText = null;
        target.value7EditText = null;
    }
}
