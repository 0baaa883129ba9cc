/*
 * Event carrying the stores found in the user's recent shopping trips.
 */
package com.jalvator.task

import com.jalvator.data.StoreModel

class FetchRecentShoppingTripStoresSuccessEvent (val stores: ArrayList<StoreModel>)
