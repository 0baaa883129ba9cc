/*
 * Lets Java code host the awarded row in a ComposeView by adapting a listener object to the Kotlin
 * callback.
 */
package com.jalvator.fragment.profile

import androidx.compose.ui.platform.ComposeView

object PointBackHistoryAwardedViewJavaWrapper {

    fun setContent(composeView: ComposeView, listener: PointBackHistoryAwardedActionListener) {
        // The callback passed here is never null, so the row is always shown.
        composeView.setContent {
            PointBackHistoryAwardedView(
                onAwarded = { context, bundle  ->
                    listener.onAwarded(context, bundle)
                }
            )
        }
    }

}
