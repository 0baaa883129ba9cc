package com.jalvator.event

import com.jalvator.data.StoreModel

/**
 * Posted when the Personalized Push Campaign share link is clicked.
 *
 * @param storeModel clicked Store Model
 */
class PersonalizedPushCampaignRAFShareLinkClickedEvent(val storeModel: StoreModel)
