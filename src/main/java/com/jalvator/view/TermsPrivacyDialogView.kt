package com.jalvator.view

import android.app.Dialog
import android.content.Intent
import android.widget.Button
import com.jalvator.R
import com.jalvator.activity.WebviewActivity
import com.jalvator.util.RxEventBus

/**
 * View class associated with the Terms and Privacy dialog
 */
class TermsPrivacyDialogView : BaseDialogView<Dialog>() {

    private var acceptButton: Button? = null

    override fun createHandler() {
        super.createHandler()
        dialogRef?.let { dialogWeakReference ->
            val dialog = dialogWeakReference.get() as Dialog
            // The privacy and terms buttons only post events on the bus.
            dialog.findViewById<Button>(R.id.terms_privacy_privacpolicy_button).setOnClickListener {
                RxEventBus.post(PrivacyButtonClickedEvent())
            }
            dialog.findViewById<Button>(R.id.terms_privacy_termsandconditions_button).setOnClickListener {
                RxEventBus.post(TermsButtonClickedEvent())
            }
            acceptButton = dialog.findViewById<Button?>(R.id.terms_accept_button)
            acceptButton?.setOnClickListener {
                // The button is disabled on the first tap, so repeated taps cannot post the accept
                // event more than once.
                acceptButton?.isEnabled = false
                RxEventBus.post(AcceptButtonClickedEvent())
            }
        }
    }

    /**
     * Opens a [WebviewActivity] so that the user can view online terms and privacy
     * @param title Info to be shown in the header
     * @param url The url where the info will be shown
     */
    fun openWebPage(title: String, url: String) {
        // Does nothing once the dialog is gone. The dialog also needs an owner activity to launch
        // the page.
        if (!isDialogAlive) return

        val dialog = dialogRef?.get() as Dialog?
        dialog?.ownerActivity?.let { activity ->
            val intent = Intent(activity, WebviewActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            activity.startActivity(intent)
            // The slide animation is applied right after the start, so it replaces the default
            // transition.
            activity.overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right)
        }
    }

    class PrivacyButtonClickedEvent
    class TermsButtonClickedEvent
    class AcceptButtonClickedEvent
    class AcceptTermsPrivacyFailedEvent
}
