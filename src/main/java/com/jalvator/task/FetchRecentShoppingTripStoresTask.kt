/*
 * Loads the user's recent shopping trips and turns them into a list of distinct stores posted
 * through BusProvider. run needs a non-blank token before it requests the trips. The callback
 * dedups the trips' store ids in order, skips ids equal to Store.instance.endpointCode, resolves
 * each remaining id through StoreModelManager and posts the resolved models. A missing or empty
 * trip list posts an empty success list, and a failed call posts
 * FetchRecentShoppingTripStoresFailedEvent with its message.
 */
package com.jalvator.task

import com.jalvator.api.JalvatorUpdatedApis
import com.jalvator.api.responses.BaseCallBack
import com.jalvator.api.responses.TrackingTicketsResponseFEC
import com.jalvator.cache.StoreModelManager
import com.jalvator.constants.Store
import com.jalvator.data.StoreModel
import com.jalvator.data.UserAccount
import com.jalvator.service.BaseService
import com.twotoasters.servos.util.otto.BusProvider
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber

class FetchRecentShoppingTripStoresTask : BaseService<TrackingTicketsResponseFEC>() {

    override fun run(vararg params: Any) {

        // A missing or blank token ends the task silently: no request is made and no event is
        // posted, so listeners hear nothing.
        val token = UserAccount.getInstance().tokenPreference ?: return
        if( token.isBlank() )
            return;

        call = JalvatorUpdatedApis.getSecureApiFEC().getShoppingTrips(token, 50)

        call.enqueue(object : BaseCallBack<TrackingTicketsResponseFEC>() {

            override fun onCallBackSuccess(
                call: Call<TrackingTicketsResponseFEC>,
                response: Response<TrackingTicketsResponseFEC>
            ) {

                if( response.body() != null && response.body()!!.tickets != null
                    && response.body()!!.tickets!!.isNotEmpty() ) {

                    // Collect unique store ids (there may be multiple trips for the same store)
                    val treeSet = LinkedHashSet<Long>()
                    for( ticketFEC in response.body()!!.tickets!! ) {
                        if( ticketFEC.storeId == Store.instance.endpointCode)
                            continue

                        treeSet.add(ticketFEC.storeId)
                    }

                    // Convert the unique store ID list in to StoreModels
                    val storeList = ArrayList<StoreModel>()
                    for( storeId in treeSet ) {
                        val storeModel = StoreModelManager.getStoreById(storeId)
                        // Ids that StoreModelManager cannot resolve are dropped, so the list can
                        // be shorter than the set of ids.
                        if( storeModel != null ) {
                            storeList.add( storeModel )
                        }
                    }

                    // post event with this new list of storeModels
                    postSuccess(storeList)

                } else {
                    postSuccess(ArrayList()) // empty list!
                }
            }

            override fun onCallBackFailure(
                call: Call<TrackingTicketsResponseFEC>,
                response: Response<TrackingTicketsResponseFEC>?,
                t: Throwable?) {

                // Unlike the coupon task, this forwards the message in the event; it is empty when
                // both inputs are null, and null when the throwable has no message.
                val failureMessage = if (response != null) response.message() else if (t != null) t.message else ""
                Timber.e("Failed to fetch shopping trips: %s", failureMessage)
                postFailure(failureMessage)
            }
        })
    }

    private fun postFailure(message: String?) {
        BusProvider.post(FetchRecentShoppingTripStoresFailedEvent(message))
    }

    private fun postSuccess( stores: ArrayList<StoreModel> ) {
        BusProvider.post(FetchRecentShoppingTripStoresSuccessEvent(stores))
    }
}
