/*
 * Remembers in "prefs.fruph" whether the user chose "maybe later" for an update. The value
 * defaults to false.
 */
package com.jalvator.util

import android.content.Context
import android.content.SharedPreferences
import com.jalvator.JalvatorApp

class ForceUpdateHelper {
    companion object {
        val preferences: SharedPreferences
            get() = JalvatorApp.getInstance()
                .getSharedPreferences(
                    "prefs.fruph",
                    Context.MODE_PRIVATE
                )

        @JvmStatic
        fun isMaybeLater(): Boolean = preferences.getBoolean("MAYBE_LATER", false)

        /**
         * Returns the result of the synchronous commit.
         */
        @JvmStatic
        fun setMaybeLater(maybeLater: Boolean): Boolean =
            preferences.edit()
                .putBoolean("MAYBE_LATER", maybeLater).commit()
    }
}
