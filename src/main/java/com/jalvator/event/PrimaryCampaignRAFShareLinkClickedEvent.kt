package com.jalvator.event

import com.jalvator.data.StoreModel

/**
 * Posted when the Primary Campaign share link is clicked.
 *
 * @param storeModel clicked Store Model
 */
class PrimaryCampaignRAFShareLinkClickedEvent(val storeModel: StoreModel)
