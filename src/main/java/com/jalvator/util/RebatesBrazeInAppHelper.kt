/*
 * Singleton that holds an injected Braze in-app message manager and declares no other members.
 */
package com.jalvator.util

import com.braze.ui.inappmessage.BrazeInAppMessageManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RebatesBrazeInAppHelper @Inject constructor(
    private val brazeInAppMessageManager: BrazeInAppMessageManager,
) {

}
