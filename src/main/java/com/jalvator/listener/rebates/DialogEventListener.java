/*
 * Four no-argument callbacks, one for each dialog action: confirm, cancel, dismiss and details.
 */
package com.jalvator.listener.rebates;

public interface DialogEventListener {
    void onConfirm();
    void onCancel();
    void onDismiss();
    void onDetails();
}
