/*
 * Asks the user to confirm before the app hands a URL off to another app. newInstance puts the
 * title, id, button layout, event code and URL into the arguments. onCreateView shows the message
 * text, and the two button setters relabel cancel and ok. On a positive answer with event code 108
 * and a non-blank URL, onConfirm wraps the URL in an ACTION_VIEW intent, posts it on RxEventBus as
 * a LaunchIntentEvent and dismisses the dialog. Every other outcome goes to the parent's
 * onConfirm.
 */
package com.jalvator.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jalvator.event.LaunchIntentEvent
import com.jalvator.util.RxEventBus
import com.jalvator.util.StringHelper

import jp.co.valvilio.rebates.R

class OpenIntentFromBrowserPopUpConfirmation : ConfirmationStackedDialogFragment() {

    override val layoutResourceId: Int
        get() = R.layout.fragment_dialog_exit_browser_confirmation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        view.run {
            findViewById<TextView>(R.id.text_view_dialog_confirmation_message)?.let {
                it.visibility = View.VISIBLE
                it.text = StringHelper.getText(R.string.browse_leaving_app_title)
            }
        }

        return view
    }

    override fun setCancelButtonText(view: View?) {
        view?.run {
            findViewById<TextView>(R.id.button_dialog_cancel)?.let {
                it.setText(R.string.browse_leaving_app_negative)
            }
        }
    }

    override fun setOkButtonText(view: View?) {
        view?.run {
            findViewById<TextView>(R.id.button_dialog_ok)?.let {
                it.text = StringHelper.getText(R.string.browse_leaving_app_positive)
            }
        }
    }

    override fun onConfirm(confirmed: Boolean) {
        // Missing arguments fall back to 108. A bundle that exists but lacks the key gives 0 from
        // getInt, which then fails the check below.
        val eventCode = arguments?.getInt("eventCode") ?: 108
        val openingIntentUrl = arguments?.getString(OPEN_INTENT_URL)

        // A refusal, any other event code, or a null or blank URL all go to the superclass instead
        // of launching.
        if (confirmed && eventCode == 108 && !openingIntentUrl.isNullOrBlank()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(openingIntentUrl))
            RxEventBus.post(LaunchIntentEvent(intent))
            dismiss()
        } else {
            super.onConfirm(confirmed)
        }
    }

    companion object {
        private const val OPEN_INTENT_URL = "OPENING_INTENT_URL"

        /**
         * The "eventCode" value and the OPEN_INTENT_URL key stored here are what onConfirm reads
         * back. The URL is not validated here; onConfirm only checks that it is not blank.
         */
        fun newInstance(url: String): OpenIntentFromBrowserPopUpConfirmation {
            return OpenIntentFromBrowserPopUpConfirmation().apply {
                arguments = Bundle().apply {
                    putString("title", StringHelper.getString(R.string.warning))
                    putLong("id", 0)
                    putInt("buttonType", R.layout.view_stacked_buttons)
                    putInt("eventCode", 108)
                    putString(OPEN_INTENT_URL, url)
                }
            }
        }
    }
}
