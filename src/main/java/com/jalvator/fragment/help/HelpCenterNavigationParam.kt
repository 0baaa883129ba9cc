/*
 * Closed set of help-center destinations. Only WebViewNavigationParam carries data, which
 * HelpCenterNavigationHelper copies into the web view's argument Bundle.
 */
package com.jalvator.fragment.help

sealed class HelpCenterNavigationParam {
    data object DeleteAccountFragmentNavigationParam : HelpCenterNavigationParam()

    data class WebViewNavigationParam(
        val url: String,
        val enableChatBot: Boolean,
        val screenSource: Int,
        val pageTitle: String,
    ) : HelpCenterNavigationParam()

    data object ActivityNavigationParam : HelpCenterNavigationParam()
}
