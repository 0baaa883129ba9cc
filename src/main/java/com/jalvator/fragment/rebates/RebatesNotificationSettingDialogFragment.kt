/*
 * Builds the prompt from the confirmation layout, adds a button row into its body, then relabels
 * the title, the message and both buttons. Confirming posts the permission event and then
 * dismisses. Cancelling only dismisses, so in that case nothing is posted to the bus.
 */
package com.jalvator.fragment.rebates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvator.R
import com.jalvator.fragment.JalvatorDialogFragment
import com.jalvator.util.RxEventBus

/**
 * Asks, after a shopping trip, to allow notifications. Allowing posts
 * RequestNotificationPermissionClickedEvent, on which the host requests the permission.
 */
class RebatesNotificationSettingDialogFragment : JalvatorDialogFragment() {

    override fun isMatchParentWidth(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_confirmation, container, false)
        // The button row is inflated with container only for its layout params (attachToRoot is
        // false) and then attached to the body view.
        view.findViewById<LinearLayout>(R.id.body).addView(inflater.inflate(R.layout.view_dialog_buttons, container, false))
        view.findViewById<TextView>(R.id.title).setText(R.string.notification_settings_allow_title)
        view.findViewById<TextView>(R.id.message).setText(R.string.notification_settings_allow_description)
        view.findViewById<Button>(R.id.button_confirm).apply {
            setText(R.string.notification_settings_allow_button)
            setOnClickListener {
                // The event is posted before dismiss, so it goes out on the same tap that closes
                // the dialog.
                RxEventBus.post(RequestNotificationPermissionClickedEvent())
                dismiss()
            }
        }
        view.findViewById<Button>(R.id.btn_cancel).apply {
            setText(R.string.not_now)
            setOnClickListener { dismiss() }
        }
        return view
    }

    companion object {
        /**
         * Takes no arguments; all of the dialog's text comes from string resources.
         */
        fun newInstance(): RebatesNotificationSettingDialogFragment = RebatesNotificationSettingDialogFragment()
    }
}
