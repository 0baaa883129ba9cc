package com.jalvator.event

import com.jalvator.data.StoreModel

/**
 * Triggered when user clicks on a store item layout
 *
 * @param storeModel corresponding to the clicked store
 */
class StoreLayoutClickedEvent(val storeModel: StoreModel)
