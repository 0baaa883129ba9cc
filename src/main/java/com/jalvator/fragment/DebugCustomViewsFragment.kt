/*
 * Debug screen with four buttons. Each button opens TermsPrivacyDialogFragment with a
 * TermsPrivacyModel holding both URLs, only the first, only the second, or neither. A tag is also
 * shown or hidden depending on whether a stored account copy exists.
 */
package com.jalvator.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.jalvator.R
import com.jalvator.api.model.TermsPrivacyModel
import com.jalvator.data.UserAccount
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.util.RxEventBus
import com.jalvator.util.ViewUtils

class DebugCustomViewsFragment: JalvatorFragment() {

    override fun getTitleResId(): Int = R.string.custom_view

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_debug_custom_views, container, false)
        bindButtons(view)
        return view
    }

    private fun bindButtons(view: View) {
        view.findViewById<Button>(R.id.both_urls).setOnClickListener {onBothUrlsClick(it)}
        view.findViewById<Button>(R.id.first_url).setOnClickListener {onFirstUrlClick(it)}
        view.findViewById<Button>(R.id.second_url).setOnClickListener {onSecondUrlClick(it)}
        view.findViewById<Button>(R.id.no_urls).setOnClickListener {onNoUrlsClick(it)}

        // The tag is shown only when loadAccountCopy returns a non-null account and is hidden
        // otherwise. Nothing else about the account is checked.
        val accountCopy = UserAccount.getInstance().loadAccountCopy()
        val optedInTag = view.findViewById<TextView>(R.id.view_no_hyperlinks_opt_in_display_tag)
        ViewUtils.setViewShown(optedInTag, accountCopy != null)
    }

    fun launchTermsDialog(termsPrivacyModel: TermsPrivacyModel) {
        // Tracking is turned off for these launches, and the model is passed as a Parcelable under
        // EXTRA_TERMS_PRIVACY.
        val arguments = Bundle()
        arguments.putBoolean("EXTRA_SHOULD_TRACK", false)
        arguments.putParcelable("EXTRA_TERMS_PRIVACY", termsPrivacyModel)
        RxEventBus.post(LaunchFragmentEvent(TermsPrivacyDialogFragment::class.java, arguments))
    }

    private fun onBothUrlsClick(view: View) {
        // All four buttons pass 1 as the first model value, and only the two URL slots vary: here
        // both are set.
        launchTermsDialog(TermsPrivacyModel(1, "http://www.google.com", "http://www.google.com"))
    }

    private fun onFirstUrlClick(view: View) {
        launchTermsDialog(TermsPrivacyModel(1, "http://www.google.com", null))
    }

    private fun onSecondUrlClick(view: View) {
        launchTermsDialog(TermsPrivacyModel(1, null, "http://www.google.com"))
    }

    private fun onNoUrlsClick(view: View) {
        // With both URLs null, this launch shows the dialog with no links at all.
        launchTermsDialog(TermsPrivacyModel(1, null, null))
    }

    companion object
}
