/*
 * Iterable in-app handler that records each incoming message as shown and then tells the SDK to
 * display it, with no filtering.
 */
package com.jalvator.util.messaging

import com.iterable.iterableapi.IterableInAppHandler
import com.iterable.iterableapi.IterableInAppMessage

class RebatesInAppMessagingHelper : IterableInAppHandler {

    override fun onNewInApp(message: IterableInAppMessage): IterableInAppHandler.InAppResponse {
        RebatesMessagingTrackingHelper.getTracker().trackInAppShown(message)
        return IterableInAppHandler.InAppResponse.SHOW
    }
}
