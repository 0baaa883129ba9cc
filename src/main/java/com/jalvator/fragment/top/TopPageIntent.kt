/*
 * Actions the top page view model accepts; loading tabs is the only one.
 */
package com.jalvator.fragment.top

sealed class TopPageIntent {
    object LoadTabs : TopPageIntent()
}
