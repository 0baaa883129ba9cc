/*
 * Keeps one boolean flag per bonus id in the private preferences file "prefs.abb". Each key is
 * KEY_PREFIX followed by the id, so bonusId 42 is stored under "ACTION_BASE_BONUS_KEY_PREFIX42".
 * hasBonus returns false for ids that were never set.
 */
package com.jalvator.util

import android.content.Context
import android.content.SharedPreferences
import com.jalvator.JalvatorApp

class ActionBaseBonusHelper {
    companion object {
        /**
         * The getter fetches the preferences from the app instance on every access.
         */
        val preferences: SharedPreferences
            get() = JalvatorApp.getInstance()
                .getSharedPreferences(
                    "prefs.abb",
                    Context.MODE_PRIVATE
                )

        @JvmStatic
        fun hasBonus(bonusId: Long): Boolean {
            val bonusKey = KEY_PREFIX + bonusId
            return preferences.getBoolean(bonusKey, false)
        }

        @JvmStatic
        fun setBonus(bonusId: Long, enabled: Boolean): Boolean {
            val bonusKey = KEY_PREFIX + bonusId
            // commit writes synchronously and returns whether the write succeeded.
            return preferences.edit().putBoolean(bonusKey, enabled).commit()
        }

        @JvmStatic
        fun removeBonus(bonusId: Long): Boolean {
            val bonusKey = KEY_PREFIX + bonusId
            return preferences.edit().remove(bonusKey).commit()
        }

        private val KEY_PREFIX = "ACTION_BASE_BONUS_KEY_PREFIX"
    }
}
