package com.jalvator.event

import com.jalvator.data.StoreModel

/**
 * Posted when the Similar Stores share link is clicked.
 *
 * @param storeModel clicked Store Model
 */
class SimilarStoresRAFShareLinkClickedEvent(val storeModel: StoreModel)
