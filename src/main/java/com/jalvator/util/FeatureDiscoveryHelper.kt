/*
 * Stores feature discovery flags as booleans in the private preferences file "prefs.fdh". Every
 * read defaults to false when the key was never written. The detail page and top page flags are
 * only read here, and each setter returns whether its synchronous commit succeeded.
 */
package com.jalvator.util

import android.content.Context
import android.content.SharedPreferences
import com.jalvator.JalvatorApp

class FeatureDiscoveryHelper {
    companion object {
        val preferences: SharedPreferences
            get() = JalvatorApp.getInstance()
                .getSharedPreferences(
                    "prefs.fdh",
                    Context.MODE_PRIVATE
                )

        /**
         * The value is read from preferences on each access, not cached.
         */
        @JvmStatic
        val isDetailPageDiscovered: Boolean
            get() = preferences.getBoolean(
                "FEATURE_DISCOVERY_DETAIL_PAGE",
                false
            )

        @JvmStatic
        val isTopPageDiscovered: Boolean
            get() = preferences.getBoolean(
                "FEATURE_DISCOVERY_TOP_PAGE",
                false
            )

        fun isStartFirstTime(): Boolean = preferences.getBoolean(
                "FEATURE_DISCOVERY_START_FIRST_TIME",
                false
            )

        /**
         * commit blocks until the write is done and returns false if it failed.
         */
        fun setStartFirstTime(value: Boolean): Boolean = preferences.edit().putBoolean("FEATURE_DISCOVERY_START_FIRST_TIME", value).commit()

        /** Remembers that the user finished signing in to rebates. */
        fun setLoginRebatesCompleted(value: Boolean): Boolean =
            preferences.edit().putBoolean("FEATURE_DISCOVERY_LOGIN_REBATES_COMPLETED", value).commit()
    }
}
