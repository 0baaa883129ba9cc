/*
 * Debug screen that reads a campaign id from a text field. When the launch button is tapped, it
 * opens PersonalizedPushCampaignFragment with that id by posting a LaunchFragmentEvent on
 * RxEventBus.
 */
package com.jalvator.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.jalvator.R
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.util.KeyboardHelper
import com.jalvator.util.RxEventBus

class DebugCampaignFragment: JalvatorFragment() {

    override fun getTitleResId(): Int = R.string.campaign_id

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_debug_campaign, container, false)
        bindViews(view)
        return view
    }

    private fun bindViews(view: View) {
        val campaignEditText = view.findViewById<EditText>(R.id.campaign_id)
        // The listener captures the EditText, so the text is read at click time and not when the
        // views are bound.
        view.findViewById<Button>(R.id.launch_campaign)
            .setOnClickListener{onLaunchClicked(campaignEditText, it)}
    }

    private fun onLaunchClicked(campaignEditText: EditText, view: View) {
        // The keyboard is hidden even when the text turns out to be invalid and nothing is
        // launched.
        KeyboardHelper.hideKeyboard(activity)
        val args = Bundle()
        // Parsed with toLongOrNull, so the field must hold a whole number. Empty or non-numeric text
        // launches nothing.
        args.putLong("campaign_id", campaignEditText.text
                .toString().toLongOrNull() ?: return)
        // The id travels under campaign_id, and the event uses animation type 1.
        val launchFragmentEvent = LaunchFragmentEvent(PersonalizedPushCampaignFragment::class.java, args)
        launchFragmentEvent.setAnimationType(1)
        RxEventBus.post(launchFragmentEvent)
    }
}
