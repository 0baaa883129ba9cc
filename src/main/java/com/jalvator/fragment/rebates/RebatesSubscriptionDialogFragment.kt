/*
 * Builds the confirmation layout with an added button row, and sets a notification title and a
 * message that embeds the link text into the prompt. Confirming calls run on
 * RebatesPostSubscriptionTask with three enabled subscriptions and dismisses right after that
 * call. Cancelling only dismisses, so no subscription change is sent.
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
import com.jalvator.api.responses.SubscriptionFEC
import com.jalvator.fragment.JalvatorDialogFragment
import com.jalvator.task.RebatesPostSubscriptionTask

/**
 * Offered after a sign-in that asked for it: subscribing turns on subscriptions 8, 9 and 10 for
 * the signed-in user.
 */
class RebatesSubscriptionDialogFragment : JalvatorDialogFragment() {

    override fun isMatchParentWidth(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_confirmation, container, false)
        view.findViewById<LinearLayout>(R.id.body).addView(inflater.inflate(R.layout.view_dialog_buttons, container, false))
        view.findViewById<TextView>(R.id.title).setText(R.string.notification)
        // The link string fills the format placeholder of rebates_subscribe_prompt. getString
        // returns plain text, so the message set here carries no click span.
        view.findViewById<TextView>(R.id.message).text =
                getString(R.string.rebates_subscribe_prompt, getString(R.string.rebates_subscribe_link))
        view.findViewById<Button>(R.id.button_confirm).apply {
            setText(R.string.ok_upper)
            setOnClickListener {
                // Each SubscriptionFEC pairs a subscription id with true, so one confirm enables
                // ids 8, 9 and 10 in a single run call.
                RebatesPostSubscriptionTask().run(arrayListOf(SubscriptionFEC(8, true), SubscriptionFEC(9, true), SubscriptionFEC(10, true)))
                dismiss()
            }
        }
        view.findViewById<Button>(R.id.btn_cancel).apply {
            setText(R.string.not_now)
            setOnClickListener { dismiss() }
        }
        return view
    }

    /** Taps on the linked part of the subscription text (RebatesStringHelper.buildSubscriptionLinkText). */
    interface OnSpannedTextClickListener {
        fun onTextClick()
    }

    companion object {
        /**
         * Takes no arguments; the ids posted on confirm are fixed in the click handler.
         */
        fun newInstance(): RebatesSubscriptionDialogFragment = RebatesSubscriptionDialogFragment()
    }
}
