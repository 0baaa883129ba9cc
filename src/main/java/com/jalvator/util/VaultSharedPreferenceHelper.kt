/*
 * Reads the device hash from a private preferences file and clears it together with the dat entry.
 * Every access fetches SharedPreferences through the JalvatorApp instance.
 */
package com.jalvator.util

import android.content.Context
import android.content.SharedPreferences
import com.jalvator.JalvatorApp

class VaultSharedPreferenceHelper {
    companion object {
        private val prefsFileName = "prefs.usc"
        private val datKey = "KEY_DAT"
        private val deviceHashKey = "KEY_DEVICE_HASH"

        @JvmStatic
        val deviceHash: String?
            get() = preferences.getString(deviceHashKey, null)

        @JvmStatic
        fun clearStoredValues(): Boolean {
            // commit writes synchronously and returns whether the write succeeded.
            return preferences.edit().remove(datKey).remove(deviceHashKey).commit()
        }

        private val preferences: SharedPreferences
            get() = JalvatorApp.getInstance().getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
    }
}
