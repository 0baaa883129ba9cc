/*
 * Lets a debug switch set a stored tracking flag and then relaunches MainActivity. onCreateView
 * seeds the switch from SharedPreferencesHelper. The restart button passes the switch and the
 * fragment to restartAfterTrackingToggle, which saves the switch state, schedules MainActivity
 * through AlarmManager and finishes the current activity.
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
import androidx.appcompat.widget.SwitchCompat
import com.jalvator.R
import com.jalvator.activity.MainActivity
import com.jalvator.util.SharedPreferencesHelper
import com.jalvator.widget.SolidTenantButton

class DebugTrackingParamFragment : JalvatorFragment() {

    companion object {

        @JvmStatic
        fun restartAfterTrackingToggle(switchDebugTrackingParam: SwitchCompat, debugTrackingParamFragment: DebugTrackingParamFragment, view: View?) {
            // The preference is written only here, so flipping the switch without pressing the
            // restart button leaves the stored value unchanged.
            SharedPreferencesHelper.setDebugTrackingParam(switchDebugTrackingParam.isChecked)
            val i = Intent(debugTrackingParamFragment.activity, MainActivity::class.java)
            // FLAG_CANCEL_CURRENT cancels any matching pending intent with request code 0 before
            // creating this one.
            val appRestartPendingIntent = PendingIntent.getActivity(debugTrackingParamFragment.activity, 0, i, PendingIntent.FLAG_CANCEL_CURRENT)
            // If the fragment is detached, activity is null and the safe cast yields null, so no
            // alarm is set even though the preference above has already been saved.
            val alarmManager = debugTrackingParamFragment.activity?.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            alarmManager?.set(AlarmManager.RTC, System.currentTimeMillis() + 500, appRestartPendingIntent) // restart 0.5 seconds from now
            // After the activity finishes, the relaunch depends on the alarm firing about 500 ms
            // later; AlarmManager.RTC does not wake a sleeping device to deliver it.
            debugTrackingParamFragment.activity?.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tracking_param_debug, container, false)
        val switchDebugTrackingParam = view.findViewById<SwitchCompat>(R.id.switch_debug_tracking_param)
        switchDebugTrackingParam.isChecked = SharedPreferencesHelper.isDebugTrackingParam()

        val btnRestartApp = view.findViewById<SolidTenantButton>(R.id.btn_restart_app)
        btnRestartApp.setOnClickListener {
            restartAfterTrackingToggle(switchDebugTrackingParam, this, it)
        }

        return view
    }
}
