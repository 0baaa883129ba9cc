/*
 * Handles Iterable custom actions. An action from an in-app message records an in-app open and
 * returns true, marking it handled. For any other source it returns false and does nothing.
 */
package com.jalvator.util.messaging

import com.iterable.iterableapi.IterableAction
import com.iterable.iterableapi.IterableActionContext
import com.iterable.iterableapi.IterableActionSource
import com.iterable.iterableapi.IterableCustomActionHandler

class RebatesMessagingCustomActionHandler : IterableCustomActionHandler {

    override fun handleIterableCustomAction(action: IterableAction, actionContext: IterableActionContext): Boolean {
        return when (actionContext.source) {
            IterableActionSource.IN_APP -> {
                RebatesMessagingTrackingHelper.getTracker().trackInAppOpen()
                true
            }
            else -> false
        }
    }
}
