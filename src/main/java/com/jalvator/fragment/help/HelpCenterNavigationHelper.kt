/*
 * Turns a help-center navigation parameter into a LaunchFragmentEvent. getFragmentClass picks the
 * destination fragment class, createArguments builds its Bundle, and createLaunchEvent joins the
 * two. Only DeleteAccountFragmentNavigationParam maps to its own fragment, and only
 * WebViewNavigationParam gets a non-empty Bundle.
 */
package com.jalvator.fragment.help

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.fragment.WebViewFragment
import com.jalvator.fragment.rebates.RebatesDeleteAccountFragment
import javax.inject.Inject

class HelpCenterNavigationHelper @Inject constructor() {

    fun createLaunchEvent(navigationParam: HelpCenterNavigationParam): LaunchFragmentEvent {
        val destinationFragmentClass = getFragmentClass(navigationParam)
        val arguments = createArguments(navigationParam)

        return LaunchFragmentEvent(
            destinationFragmentClass,
            arguments,
        ).apply {
            setAnimationType(1)
        }
    }

    fun getFragmentClass(navigationParam: HelpCenterNavigationParam): Class<out Fragment> = when (navigationParam) {
        // ActivityNavigationParam also falls into the else branch, so it opens WebViewFragment
        // with an empty Bundle.
        HelpCenterNavigationParam.DeleteAccountFragmentNavigationParam -> RebatesDeleteAccountFragment::class.java
        else -> WebViewFragment::class.java
    }

    fun createArguments(navigationParam: HelpCenterNavigationParam) = when (navigationParam) {
        is HelpCenterNavigationParam.WebViewNavigationParam ->
            createWebViewBundle(navigationParam)
        else -> bundleOf()
    }

    fun createWebViewBundle(navigationParam: HelpCenterNavigationParam.WebViewNavigationParam): Bundle {
        // Destructuring is by position (url, enableChatBot, screenSource, pageTitle), so
        // reordering the data class properties would silently swap url and pageTitle, because both
        // are Strings.
        val (url, isChatBotEnabled, screenSource, pageTitle) = navigationParam

        return Bundle().apply {
            putInt("source", 2131953791)
            putString("url", url)
            // When chat is off, the two extras are left out instead of being written as false.
            if (isChatBotEnabled) {
                putBoolean("EXTRA_ENABLE_LOCAL_STORAGE", true)
                putBoolean("EXTRA_ENABLE_CHATBOT_SUPPORT", true)
            }
            putInt("currentScreenSource", screenSource)
            putString("title", pageTitle)
        }
    }
}
