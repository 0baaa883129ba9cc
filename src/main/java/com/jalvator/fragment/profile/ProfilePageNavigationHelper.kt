/*
 * Maps each profile-page destination param to a fragment class and an argument Bundle, and joins
 * the two into a LaunchFragmentEvent. createLaunchEvent calls fragmentClass and then toBundle, and
 * each of them branches on the param's subtype. Web view, points-grant schedule and FAQ params all
 * open WebViewFragment but carry different bundles. Help center, notification settings and any
 * unmatched subtype get an empty bundle, and an unmatched subtype also falls back to the base
 * Fragment class.
 */
package com.jalvator.fragment.profile

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.fragment.MyJalvatorDetailsFragment
import com.jalvator.fragment.WebViewFragment
import com.jalvator.fragment.help.HelpCenterFragment
import com.jalvator.fragment.notifications.NotificationSettingsFragment
import javax.inject.Inject

/**
 * Helper class responsible for navigation-related transformations for the Profile page.
 */
class ProfilePageNavigationHelper @Inject constructor() {

    /**
     * Creates a Bundle from the provided navigation param.
     */
    fun toBundle(param: ProfilePageNavigationDestinationParam): Bundle = when (param) {
        is ProfilePageNavigationDestinationParam.WebViewNavigationParam -> webViewBundle(param)
        is ProfilePageNavigationDestinationParam.PoingtGrantScheduleNavigationParam -> pointsGrantScheduleBundle(param)
        is ProfilePageNavigationDestinationParam.FAQNavigationParam -> faqBundle(param)
        is ProfilePageNavigationDestinationParam.ProfileDetailsNavigationParam -> profileDetailsBundle(param)
        is ProfilePageNavigationDestinationParam.HelpCenterNavigationParam -> bundleOf()
        is ProfilePageNavigationDestinationParam.NotificationSettingsNavigationParam -> bundleOf()
        else -> bundleOf()
    }

    /**
     * Resolves the fragment class from the provided navigation param.
     */
    fun fragmentClass(param: ProfilePageNavigationDestinationParam): Class<out Fragment> = when (param) {
        is ProfilePageNavigationDestinationParam.WebViewNavigationParam,
        is ProfilePageNavigationDestinationParam.PoingtGrantScheduleNavigationParam,
        is ProfilePageNavigationDestinationParam.FAQNavigationParam -> WebViewFragment::class.java
        is ProfilePageNavigationDestinationParam.ProfileDetailsNavigationParam -> MyJalvatorDetailsFragment::class.java
        is ProfilePageNavigationDestinationParam.HelpCenterNavigationParam -> HelpCenterFragment::class.java
        is ProfilePageNavigationDestinationParam.NotificationSettingsNavigationParam -> NotificationSettingsFragment::class.java
        else -> Fragment::class.java
    }

    /**
     * Creates a LaunchFragmentEvent from the provided navigation param.
     */
    fun createLaunchEvent(navigationParam: ProfilePageNavigationDestinationParam): LaunchFragmentEvent {
        val launchClass = fragmentClass(navigationParam)
        val bundle = toBundle(navigationParam)
        // Only WebViewNavigationParam passes the extra third constructor argument; it is the same
        // constant that faqBundle and profileDetailsBundle store under "source".
        return when (navigationParam) {
            is ProfilePageNavigationDestinationParam.WebViewNavigationParam -> {
                LaunchFragmentEvent(
                    launchClass,
                    bundle,
                    2131953791
                )
            }

            else -> {
                // apply runs on whichever branch's event is returned, so every launch event gets
                // animation type 1.
                LaunchFragmentEvent(launchClass, bundle)
            }
        }.apply { setAnimationType(1) }
    }

    /**
     * Here "source" is a fixed constant, whereas pointsGrantScheduleBundle copies it from the
     * param.
     */
    fun faqBundle(param: ProfilePageNavigationDestinationParam.FAQNavigationParam): Bundle = Bundle().apply {
        putInt("source", 2131953791)
        putString("url", param.url)
        // The two chat flags are written together and only when enableChatBot is true; otherwise
        // the keys are absent rather than false, so the reader falls back to its own default.
        if (param.enableChatBot) {
            putBoolean("EXTRA_ENABLE_LOCAL_STORAGE", true)
            putBoolean("EXTRA_ENABLE_CHATBOT_SUPPORT", true)
        }
        putInt("currentScreenSource", param.screenSource)
        putString("title", param.pageTitle)
    }

    /**
     * Uses the same keys as faqBundle except for the chat flags.
     */
    fun pointsGrantScheduleBundle(param: ProfilePageNavigationDestinationParam.PoingtGrantScheduleNavigationParam): Bundle =
        Bundle().apply {
            putString("url", param.url)
            putInt("currentScreenSource", param.screenSource)
            putString("title", param.pageTitle)
            putInt("source", param.source)
        }

    /**
     * Holds only the url, with no title, screen source or source entry.
     */
    fun webViewBundle(param: ProfilePageNavigationDestinationParam.WebViewNavigationParam): Bundle = Bundle().apply {
        putString("url", param.url)
    }

    fun profileDetailsBundle(param: ProfilePageNavigationDestinationParam.ProfileDetailsNavigationParam): Bundle =
        Bundle().apply {
            // detailsMode is written with putSerializable, so its type must be Serializable.
            putSerializable("keyMode", param.detailsMode)
            putInt("source", 2131953791)
        }
}
