package com.jalvator.view

import android.app.Dialog
import com.jalvator.R
import com.jalvator.widget.HollowTenantButton

/**
 * Handles UI interaction for the dialog that displays the bonus entry error modal
 */
class ActionBaseBonusEntryErrorDialogView : BaseDialogView<Dialog>() {

    private var dialog: Dialog? = null
    private var dismissButton: HollowTenantButton? = null

    override fun createHandler() {
        super.createHandler()
        // The dismiss button is wired only when a dialog reference exists, and tapping it closes
        // that same dialog.
        dialogRef?.let {
            dialog = it.get() as Dialog
            dismissButton = dialog?.findViewById(R.id.dialog_base_bonus_entry_error_dismiss)
            dismissButton?.setOnClickListener { dialog?.dismiss() }
        }
    }
}
