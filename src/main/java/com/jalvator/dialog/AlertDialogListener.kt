package com.jalvator.dialog

/** What a tap on a dialog's frame or button does; the data binding calls [onClick]. */
interface AlertDialogListener {

    fun onAction(dialogView: AlertDialogView)

    fun onClick(dialogView: AlertDialogView?) {
        if (dialogView != null) {
            onAction(dialogView)
        }
    }
}
