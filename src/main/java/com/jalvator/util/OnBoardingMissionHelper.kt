/*
 * Stores onboarding mission state in the private SharedPreferences file "prefs.obm", fetched again
 * through the app instance on each call. Getters return defaults for unset keys: STEP_START for
 * the step, false for the flags and "" for the strings. Setters use commit, which writes
 * synchronously and returns whether the write succeeded. clearMissionData removes all six keys,
 * after which every getter returns its default.
 */
package com.jalvator.util

import android.content.Context
import android.content.SharedPreferences
import com.jalvator.JalvatorApp

class OnBoardingMissionHelper {
    companion object {
        /**
         * The steps are 1, 2 and 3. setMissionStep stores any Int without checking it against this
         * range.
         */
        @JvmField val STEP_START = 1
        @JvmField val STEP_MIDDLE = 2
        @JvmField val STEP_END = 3

        private fun getPrefs(): SharedPreferences {
            return JalvatorApp.getInstance().getSharedPreferences("prefs.obm", Context.MODE_PRIVATE)
        }

        @JvmStatic
        fun getAverageReportHours(): String? {
            // The "" default means callers get an empty string rather than null when nothing was
            // saved.
            return getPrefs().getString("ONBOARDING_FIRST_STORE_AVERAGE_REPORT_HOURS", "")
        }

        @JvmStatic
        fun getFirstStoreName(): String? {
            return getPrefs().getString("ONBOARDING_FIRST_STORE_NAME", "")
        }

        @JvmStatic
        fun getMissionStep(): Int {
            return getPrefs().getInt("ONBOARDING_MISSION_STEP", STEP_START)
        }

        @JvmStatic
        fun hasShoppingTrip(): Boolean {
            return getPrefs().getBoolean("ONBOARDING_HAS_SHOPPING_TRIP", false)
        }

        @JvmStatic
        fun isProgressBarHidden(): Boolean {
            return getPrefs().getBoolean("ONBOARDING_MISSION_PROGRESS_BAR_HIDE", false)
        }

        @JvmStatic
        fun isGuideTextHidden(): Boolean {
            return getPrefs().getBoolean("ONBOARDING_GUIDE_TEXT_HIDE", false)
        }

        /**
         * Each key is removed with its own editor and apply, which updates the in-memory values
         * immediately and writes to disk asynchronously, unlike the committing setters.
         */
        fun clearMissionData() {
            getPrefs().edit().remove("ONBOARDING_MISSION_STEP").apply()
            getPrefs().edit().remove("ONBOARDING_GUIDE_TEXT_HIDE").apply()
            getPrefs().edit().remove("ONBOARDING_MISSION_PROGRESS_BAR_HIDE").apply()
            getPrefs().edit().remove("ONBOARDING_HAS_SHOPPING_TRIP").apply()
            getPrefs().edit().remove("ONBOARDING_FIRST_STORE_NAME").apply()
            getPrefs().edit().remove("ONBOARDING_FIRST_STORE_AVERAGE_REPORT_HOURS").apply()
        }

        fun setAverageReportHours(averageReportingHours: String): Boolean {
            return getPrefs().edit().putString("ONBOARDING_FIRST_STORE_AVERAGE_REPORT_HOURS", averageReportingHours).commit()
        }

        fun setFirstStoreName(storeName: String): Boolean {
            return getPrefs().edit().putString("ONBOARDING_FIRST_STORE_NAME", storeName).commit()
        }

        fun setHasShoppingTrip(yesNo: Boolean): Boolean {
            return getPrefs().edit().putBoolean("ONBOARDING_HAS_SHOPPING_TRIP", yesNo).commit()
        }

        @JvmStatic
        fun setGuideTextHidden(yesNo: Boolean): Boolean {
            return getPrefs().edit().putBoolean("ONBOARDING_GUIDE_TEXT_HIDE", yesNo).commit()
        }

        @JvmStatic
        fun setProgressBarHidden(yesNo: Boolean): Boolean {
            return getPrefs().edit().putBoolean("ONBOARDING_MISSION_PROGRESS_BAR_HIDE", yesNo).commit()
        }

        fun setMissionStep(step: Int): Boolean {
            return getPrefs().edit().putInt("ONBOARDING_MISSION_STEP", step).commit()
        }
    }
}
