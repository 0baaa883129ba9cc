/*
 * Iterable URL handler that takes the campaign name and id from the current Iterable payload,
 * either of which may be null. It hands them to RebateUrlInternalHandler along with the URL and
 * the action source. Returning true tells the SDK that the URL was handled.
 */
package com.jalvator.util.messaging

import android.net.Uri
import com.iterable.iterableapi.IterableActionContext
import com.iterable.iterableapi.IterableApi
import com.iterable.iterableapi.IterableUrlHandler

class RebatesUrlHandler : IterableUrlHandler {

    override fun handleIterableURL(uri: Uri, iterableContext: IterableActionContext): Boolean {
        val campaignName = IterableApi.getInstance().getPayloadData()?.getString("itbCampaignName")
        val campaignId = IterableApi.getInstance().getPayloadData()?.getString("itbCampaignId")
        val source = iterableContext.source
        
        RebateUrlInternalHandler.openDeepLink(uri, campaignName, campaignId, source)
        return true
    }
}
