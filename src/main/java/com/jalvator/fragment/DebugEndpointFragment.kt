/*
 * Debug screen that picks which numbered endpoint set EndpointManager uses, from a radio group of
 * sixteen choices where choice 6 opens editable URL fields. On creation the current endpoint
 * number is copied into endpointType, the fields are filled from EndpointManager and the matching
 * radio button is checked. Radio changes then only update endpointType and the custom section's
 * visibility. Saving hands endpointType, or for 6 the field texts, to EndpointManager's clear-data
 * setters and relaunches MainActivity through an alarm half a second later.
 */
package com.jalvator.fragment

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.jalvator.R
import com.jalvator.activity.MainActivity
import com.jalvator.api.EndpointManager

/**
 * Debug menu fragment that allows selection of a specific endpoint URL to use.
 */
class DebugEndpointFragment : JalvatorFragment() {

    companion object

    /**
     * Endpoint number being edited; it is 0 only until onCreateView copies the current endpoint,
     * and every when in this class throws for a value outside 1..16.
     */
    private var endpointType: Int = 0

    private lateinit var buttonSave: Button

    /**
     * Custom URL inputs, filled from EndpointManager on bind and read only when endpointType is 6
     * at save time.
     */
    private lateinit var imageUrlEditText: EditText
    private lateinit var shoppingUrlEditText: EditText
    private lateinit var secureUrlEditText: EditText
    private lateinit var tunerUrlEditText: EditText
    private lateinit var searchUrlEditText: EditText
    private lateinit var helpUrlEditText: EditText
    private lateinit var feedUrlEditText: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_debug_environment, container, false)

        // Must be set before bindViews, because bindRadioGroup chooses the checked button from
        // endpointType.
        endpointType = EndpointManager.getInstance().currentEndpoint

        bindViews(view)
        return view
    }

    private fun bindViews(view: View) {
        imageUrlEditText = view.findViewById(R.id.etDebugImageUrl)
        shoppingUrlEditText = view.findViewById(R.id.etDebugMcUrl)
        secureUrlEditText = view.findViewById(R.id.etDebugSecureUrl)
        tunerUrlEditText = view.findViewById(R.id.etDebugTunerUrl)
        searchUrlEditText = view.findViewById(R.id.etDebugSearchUrl)
        helpUrlEditText = view.findViewById(R.id.etDebugHelpUrl)
        feedUrlEditText = view.findViewById(R.id.etDebugFeedUrl)

        buttonSave = view.findViewById(R.id.tbtnDebugEnvironmentSave)
        buttonSave.setOnClickListener { onSaveClicked(it) }

        // The fields are filled before the radio group is bound; for endpoint 6 bindRadioGroup
        // fills them a second time after showing the custom section.
        updateUrlFields()
        bindRadioGroup(view)
    }

    override fun getTitleResId() = R.string.title_debug_endpoint

    /**
     * Save is disabled first so a second tap cannot start another save and restart; it is not
     * enabled again because the activity is finished at the end.
     */
    private fun onSaveClicked(button: View) {
        // we disable the save button
        buttonSave.isEnabled = false

        // save off values
        when (endpointType) {
            // custom endpoint: URLs are taken from the edit fields
            6 -> {
                // Each field's text is passed as entered, in the order image, shopping, secure,
                // tuner, search, help, feed.
                EndpointManager.getInstance().setCustomEndpointsAndClearData(
                    imageUrlEditText.text?.toString(),
                    shoppingUrlEditText.text?.toString(),
                    secureUrlEditText.text?.toString(),
                    tunerUrlEditText.text?.toString(),
                    searchUrlEditText.text?.toString(),
                    helpUrlEditText.text?.toString(),
                    feedUrlEditText.text?.toString(),
                )
            }

            // Every other known number needs no URL input and is passed as is; a number outside
            // 1..16 throws here, before any restart is scheduled, so the app stays open.
            1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 ->
                EndpointManager.getInstance().setEndpointAndClearData(endpointType)

            else -> throw IllegalArgumentException("Unknown endpoint")
        }

        //** Restart the app once the value is set
        val intent = Intent(activity, MainActivity::class.java)
        // The alarm is set only after the EndpointManager call above has returned;
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent for request code 0.
        val pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)

        // If no alarm manager is obtained, no relaunch is scheduled, but the activity is still
        // finished.
        val mgr = activity?.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        mgr?.set(AlarmManager.RTC, System.currentTimeMillis() + 500, pendingIntent)
        activity?.finish()
    }

    /**
     * Updates the custom URL fields based on current endpoint.
     */
    private fun updateUrlFields() {
        // Values come from EndpointManager's current state; edits have no effect unless endpoint 6
        // is selected when saving.
        imageUrlEditText.setText(EndpointManager.getInstance().baseImageUrl)
        shoppingUrlEditText.setText(EndpointManager.getInstance().baseShoppingUrl)
        secureUrlEditText.setText(EndpointManager.getInstance().jalvatorSecureApi)
        tunerUrlEditText.setText(EndpointManager.getInstance().jalvatorSecureApi)
        searchUrlEditText.setText(EndpointManager.getInstance().jalvatorSecureApi)
        helpUrlEditText.setText(EndpointManager.getInstance().jalvatorSecureApi)
        feedUrlEditText.setText(EndpointManager.getInstance().rakutenFeedUrl)
    }

    /**
     * Binds the radio group used for selecting which endpoint to use.
     */
    private fun bindRadioGroup(view: View) {
        // check is called in the when below before the change listener is attached, so selecting
        // the initial button does not go through onEndpointRadioChanged.
        val radioGroup = view.findViewById<RadioGroup>(R.id.rgDebugEndpoint)
        val customUrlSection = view.findViewById<LinearLayout>(R.id.llCustomUrls)

        //** set group id based on current endpoint
        when (endpointType) {
            // Each number maps to one numeric id, and onEndpointRadioChanged holds the reverse
            // mapping: endpoint 1 checks 2131362830, and that id sets endpointType back to 1. A
            // new choice must be added to both when blocks and to onSaveClicked.
            1 -> {
                radioGroup.check(2131362830)
            }
            2 -> {
                radioGroup.check(2131362831)
            }
            3 -> {
                radioGroup.check(2131362841)
            }
            4 -> {
                radioGroup.check(2131362829)
            }
            5 -> {
                radioGroup.check(2131362836)
            }
            // Only the custom choice shows the URL section at bind time; for the others the
            // section keeps the visibility the layout gives it.
            6 -> {
                radioGroup.check(2131362822)
                customUrlSection.visibility = View.VISIBLE
                updateUrlFields()
            }
            7 -> {
                radioGroup.check(2131362827)
            }
            8 -> {
                radioGroup.check(2131362825)
            }
            9 -> {
                radioGroup.check(2131362826)
            }
            10 -> {
                radioGroup.check(2131362823)
            }
            11 -> {
                radioGroup.check(2131362824)
            }
            12 -> {
                radioGroup.check(2131362834)
            }
            13 -> {
                radioGroup.check(2131362835)
            }
            14 -> {
                radioGroup.check(2131362832)
            }
            15 -> {
                radioGroup.check(2131362833)
            }
            16 -> {
                radioGroup.check(2131362828)
            }

            else -> {
                // Reached when the stored endpoint number is outside 1..16, which makes
                // onCreateView fail.
                throw IllegalArgumentException("Unknown endpoint")
            }
        }

        //** listen for radio change events
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            onEndpointRadioChanged(customUrlSection, group, checkedId)
        }
    }

    /**
     * Records the choice only, and nothing is saved until the save button is pressed. Every branch
     * also sets the custom section, visible for 6 and gone for the rest.
     */
    private fun onEndpointRadioChanged(customUrlSection: LinearLayout, group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            2131362841 -> {
                endpointType = 3
                customUrlSection.visibility = View.GONE
            }
            2131362822 -> {
                endpointType = 6
                customUrlSection.visibility = View.VISIBLE
            }
            2131362823 -> {
                endpointType = 10
                customUrlSection.visibility = View.GONE
            }
            2131362824 -> {
                endpointType = 11
                customUrlSection.visibility = View.GONE
            }
            2131362825 -> {
                endpointType = 8
                customUrlSection.visibility = View.GONE
            }
            2131362826 -> {
                endpointType = 9
                customUrlSection.visibility = View.GONE
            }
            2131362827 -> {
                endpointType = 7
                customUrlSection.visibility = View.GONE
            }
            2131362828 -> {
                endpointType = 16
                customUrlSection.visibility = View.GONE
            }
            2131362829 -> {
                endpointType = 4
                customUrlSection.visibility = View.GONE
            }
            2131362830 -> {
                endpointType = 1
                customUrlSection.visibility = View.GONE
            }
            2131362831 -> {
                endpointType = 2
                customUrlSection.visibility = View.GONE
            }
            2131362832 -> {
                endpointType = 14
                customUrlSection.visibility = View.GONE
            }
            2131362833 -> {
                endpointType = 15
                customUrlSection.visibility = View.GONE
            }
            2131362834 -> {
                endpointType = 12
                customUrlSection.visibility = View.GONE
            }
            2131362835 -> {
                endpointType = 13
                customUrlSection.visibility = View.GONE
            }
            2131362836 -> {
                endpointType = 5
                customUrlSection.visibility = View.GONE
            }
            else -> {
                // Thrown for any checked id not listed, including -1, which RadioGroup reports
                // when its selection is cleared.
                throw IllegalArgumentException("No radio button with given id.")
            }
        }
    }
}
