/*
 * Implements every dialog callback with an empty body, so each event is accepted and ignored, and
 * a subclass can override only the callbacks it needs.
 */
package com.jalvator.listener.rebates;

public class RebatesDialogEventListener implements DialogEventListener {

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onDetails() {

    }
}
