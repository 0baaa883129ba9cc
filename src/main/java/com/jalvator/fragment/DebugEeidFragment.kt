/*
 * Debug screen for viewing and changing the screenName stored in JalvatorAppVars. The field is
 * prefilled with the current value, Save writes non-empty text back, and Clear sets the value to
 * null and empties the field. A toast reports each action; after saving, it says an app restart is
 * needed for the change to take effect.
 */
package com.jalvator.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.jalvator.JalvatorAppVars
import com.jalvator.R
import com.jalvator.util.KeyboardHelper

class DebugEeidFragment: JalvatorFragment() {

    override fun getTitleResId(): Int = R.string.eeid_label

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_debug_eeid, container, false)
        setupEeidViews(view)
        return view
    }

    private fun setupEeidViews(view: View) {
        val screenName = JalvatorAppVars.getInstance().screenName
        val eeidEditText = view.findViewById<EditText>(R.id.eeid_edit_text)
        // The view lookups are null-safe, so a layout without one of these views simply skips it.
        eeidEditText?.setText(screenName)
        view.findViewById<Button>(R.id.save_eeid)
            ?.setOnClickListener {onSaveEeidClick(eeidEditText, it)}
        view.findViewById<Button>(R.id.clear_eeid)
            ?.setOnClickListener {onClearEeidClick(eeidEditText, it)}
    }

    private fun onSaveEeidClick(eeidEditText: EditText?, view: View) {
        KeyboardHelper.hideKeyboard(activity)
        val newScreenName = eeidEditText?.text?.toString()
        // Empty text returns with no change and no toast, so a value can only be removed with the
        // Clear button.
        if (TextUtils.isEmpty(newScreenName)) {
            return
        }
        // Reads the text a second time rather than using newScreenName; both hold the same string
        // here.
        JalvatorAppVars.getInstance().screenName = eeidEditText?.text?.toString()
        Toast.makeText(
            context,
            getString(R.string.app_restart_to_take_effect),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun onClearEeidClick(eeidEditText: EditText?, view: View) {
        // The stored value is set to null before the field is checked, so it is cleared even when
        // the field is already empty.
        JalvatorAppVars.getInstance().screenName = null
        val eeidText = eeidEditText?.text?.toString()
        if (!TextUtils.isEmpty(eeidText)) {
            eeidEditText?.text?.clear()
        }
        Toast.makeText(
            context,
            getString(R.string.eeid_engine_cleared),
            Toast.LENGTH_SHORT
        ).show()
    }
}
