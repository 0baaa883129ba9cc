/*
 * Runs one store search query against the search API and reports through RxEventBus. It posts a
 * started event first, then either a success event with the returned store ids and their cached
 * StoreModel objects or a failure event without detail.
 */
package com.jalvator.task;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.api.responses.StoreSearchResponse;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.StoreModel;
import com.jalvator.service.BaseService;
import com.jalvator.util.RxEventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class StoreSearchTask extends BaseService
{
    public static class StoreSearchStartedEvent
    {
    }

    public static class StoreSearchSuccessEvent
    {
        public List storeIds;
        public List<StoreModel> stores;

        public StoreSearchSuccessEvent(final List storeIds)
        {
            this.storeIds = storeIds;
            // Stores are looked up in StoreModelManager when the event is built, on the response
            // callback, so they reflect the cache at that moment.
            this.stores = StoreModelManager.getStoresByIds(storeIds);
        }

        public List getStoreIds()
        {
            return storeIds;
        }

        public List<StoreModel> getStores()
        {
            return stores;
        }

    }

    public static class StoreSearchFailedEvent
    {
    }

    @Override
    public void run(Object... args)
    {
        // Posted before the argument check, so a listener can see a start with no matching success
        // or failure when run throws.
        RxEventBus.post(new StoreSearchStartedEvent());

        if (args == null || args.length != 1)
        {
            throw new IllegalArgumentException("Only supports searching one query at a time");
        }

        String query = (String) args[0];

        call = JalvatorUpdatedApis.getSearchApiFEC().storeSearch(query, "50", "0");
        call.enqueue(new BaseCallBack<StoreSearchResponse>() {
            @Override
            public void onCallBackFailure(Call<StoreSearchResponse> call, Response<StoreSearchResponse> response, Throwable t) {
                RxEventBus.post(new StoreSearchFailedEvent());
            }

            @Override
            public void onCallBackSuccess(Call<StoreSearchResponse> call, Response<StoreSearchResponse> response) {
                StoreSearchResponse storeSearchResponse = response.body();
                // A null body still yields a success event, with null ids, rather than a failure
                // event.
                RxEventBus.post(new StoreSearchSuccessEvent((storeSearchResponse == null) ? null : storeSearchResponse.getStoreIds()));
            }
        });
    }
}
