/*
 * Debug screen with one text field for a non-prod cookie value. The field starts from the stored
 * value, and the save button writes its text to SharedPreferencesHelper and restarts the app. The
 * restart schedules MainActivity through AlarmManager 500 ms ahead and finishes the hosting
 * activity, so the next launch reads the saved cookie.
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
import android.widget.EditText
import com.jalvator.R
import com.jalvator.activity.MainActivity
import com.jalvator.util.SharedPreferencesHelper
import com.jalvator.widget.SolidTenantButton

/**
 * Debug menu fragment for setting the non-prod cookie.
 */
class DebugNonprodCookie : JalvatorFragment() {
    @Suppress("UNUSED_PARAMETER")
    private fun onSaveCookieClicked(editText: EditText, view: View) {
        // Text is stored exactly as typed, with no trimming and no check for an empty field.
        SharedPreferencesHelper.setDebugNonprodCookie(editText.text.toString())

        //** Restart the app once the value is set
        val intent = Intent(activity, MainActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)

        // If no alarm manager is obtained, the activity is still finished, so the app closes
        // without relaunching.
        val mgr = activity?.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        mgr?.set(AlarmManager.RTC, System.currentTimeMillis() + 500, pendingIntent)
        activity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_debug_nonprod_cookie, container, false)
        val editText = view.findViewById<EditText>(R.id.e_CookieName).apply {
            setText(SharedPreferencesHelper.getDebugNonprodCookie())
        }
        view.findViewById<SolidTenantButton>(R.id.tbtnDebugEnvironmentSave).apply {
            setOnClickListener {
                onSaveCookieClicked(editText, it)
            }
        }
        return view
    }
}
