package com.jalvator.event

import com.jalvator.data.StoreModel

/**
 * Posted when the Store Results share link is clicked.
 *
 * @param storeModel clicked Store Model
 */
class StoreResultsRAFShareLinkClickedEvent(val storeModel: StoreModel)
