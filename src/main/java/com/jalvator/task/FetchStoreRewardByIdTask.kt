/*
 * Fetches the reward for a single store, reusing the events of FetchStoreRewardsByIdsTask. run
 * reads the store id from the first param and the target set from UserAccount, then enqueues the
 * store list request. Only entries whose storeId matches become StoreReward items, and all of them
 * go out in one success event.
 */
package com.jalvator.task

import com.jalvator.api.JalvatorUpdatedApis
import com.jalvator.api.responses.BaseCallBack
import com.jalvator.api.responses.StoreListResponse
import com.jalvator.data.UserAccount
import com.jalvator.model.StoreReward
import com.jalvator.util.ArrayHelper
import com.jalvator.util.RxEventBus
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber

/**
 * Fetches store reward based on storeId sent as params(0th index) posts- [FetchStoreRewardsByIdsTask.FetchStoreRewardsTaskSuccessEvent] event
 * which contains List of StoreReward
 * In case of some failure posts- [FetchStoreRewardsByIdsTask.FetchStoreRewardsTaskFailedEvent] event
 */
class FetchStoreRewardByIdTask : FetchStoreRewardsByIdsTask() {

    override fun run(vararg params: Any) {

        // Reading params[0] needs at least one param; a call with none throws an index error
        // before any event is posted.
        val storeId = params[0] //STORE ID


        // The id must be a Long; an Int such as 42 fails this check and posts the failure event
        // without a request.
        if ( storeId is Long ) {

            val targetSet = UserAccount.getInstance().targetSetPreference

            call = JalvatorUpdatedApis.getTunerApiFEC().storeListById(storeId, targetSet)

            call.enqueue(object : BaseCallBack<StoreListResponse>() {

                override fun onCallBackSuccess(
                    call: Call<StoreListResponse>,
                    response: Response<StoreListResponse>
                ) {
                    // The list is still posted as success, empty, when the body is null, the store
                    // list is empty or no entry matches the id.
                    val storeRewardList = ArrayList<StoreReward>()

                    if (response.body() != null) {

                        response.body()?.let {
                            val storeList = it.storeList

                            if (!ArrayHelper.isArrayEmpty(storeList)) {
                                for (store in storeList!!) {
                                    if ((storeId == store.storeId)) {
                                        storeRewardList.add(StoreReward(store))
                                    }
                                }
                            }

                        }
                    }
                    RxEventBus.post(FetchStoreRewardsTaskSuccessEvent(storeRewardList))
                }

                override fun onCallBackFailure(
                    call: Call<StoreListResponse>,
                    response: Response<StoreListResponse>?,
                    t: Throwable?
                ) {
                    // The message is only logged along with the store id; the failed event carries
                    // no detail.
                    val failureMessage = if (response != null) response.message() else if (t != null) t.message else ""
                    Timber.e("Failed to fetch storeRewardById: %s: %s", storeId, failureMessage)
                    RxEventBus.post(FetchStoreRewardsTaskFailedEvent())
                }
            })
        } else {
            RxEventBus.post(FetchStoreRewardsTaskFailedEvent())
        }
    }
}
