/*
 * Debug screen with one switch for the debug email subscription flag. The switch starts from the
 * stored value, toggling it changes nothing, and only the save button writes the switch state to
 * SharedPreferencesHelper and restarts the app. The restart schedules MainActivity through
 * AlarmManager half a second ahead and then finishes the hosting activity, so the new value is
 * read on a fresh launch.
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
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import com.jalvator.R
import com.jalvator.activity.MainActivity
import com.jalvator.util.SharedPreferencesHelper
import com.jalvator.widget.SolidTenantButton
import timber.log.Timber

class DebugEmailSubscriptionFragment : JalvatorFragment() {

    @Suppress("UNUSED_PARAMETER")
    private fun onSwitchCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        // No action; the value is saved when the save button is clicked
    }

    /**
     * The switch state is read at click time, so earlier toggles count only through this call.
     */
    private fun onSaveClicked(isChkDebugEmailSubscription: SwitchCompat, button: View) {
        Timber.d("DebugEmailSubscriptionFragment isChecked => %s", isChkDebugEmailSubscription.isChecked)

        // Restart the app once the value is set
        SharedPreferencesHelper.setDebugEmailSubscription(isChkDebugEmailSubscription.isChecked)
        val intent = Intent(activity, MainActivity::class.java)
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any pending intent left from an earlier
        // save with the same request code and target before this one is created.
        val pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)

        // Both calls are null-aware: if no alarm manager is obtained, no relaunch is scheduled,
        // but the activity is still finished when it exists, leaving the app closed.
        val mgr = activity?.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        mgr?.set(AlarmManager.RTC, System.currentTimeMillis() + 500, pendingIntent)
        activity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_debug_email_subscription, container, false)
        // The switch is seeded from the stored flag before its listener is attached, so this first
        // assignment never reaches onSwitchCheckedChanged.
        val isChkDebugEmailSubscription = view.findViewById<SwitchCompat>(R.id.isChkDebugEmailSubscription).apply {
            isChecked = SharedPreferencesHelper.isDebugEmailSubscription()
            setOnCheckedChangeListener { compoundButton, isChecked ->
                onSwitchCheckedChanged(compoundButton, isChecked)
            }
        }

        view.findViewById<SolidTenantButton>(R.id.tbtnDebugEnvironmentSave).setOnClickListener {
            onSaveClicked(isChkDebugEmailSubscription, it)
        }

        return view
    }
}
