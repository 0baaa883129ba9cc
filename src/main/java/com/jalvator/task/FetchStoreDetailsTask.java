/*
 * Fetches store details for the ids in its one argument and merges them into StoreModel objects.
 * The callback builds a list of updated models and passes it to onStoresFetched. It calls
 * postFailure instead when the call fails, the body is missing or no stores come back. Both hooks
 * throw NullPointerException here, so a subclass such as FetchStoreDetailsByIdTask has to override
 * them.
 */
package com.jalvator.task;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.api.responses.StoreDetailListResponse;
import com.jalvator.api.responses.StoreDetailResponse;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.StoreModel;
import com.jalvator.data.UserAccount;
import com.jalvator.model.StoreDetail;
import com.jalvator.service.BaseService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class FetchStoreDetailsTask extends BaseService {

    @Override
    public void run(Object... args) {
        // The ids arrive as one String that is passed to the API unchanged; a call with no
        // arguments throws ArrayIndexOutOfBoundsException.
        final String storeIds = (String) args[0];

        call = JalvatorUpdatedApis.getTunerApiFEC().storeDetails(storeIds, UserAccount.getInstance().getTargetSetPreference());
        call.enqueue(new BaseCallBack<StoreDetailListResponse>() {
            @Override
            public void onCallBackSuccess(Call<StoreDetailListResponse> call, Response<StoreDetailListResponse> response) {
                if (response.body() != null) {

                    List<StoreModel> storesToAdd = null;
                    StoreDetailResponse[] stores = response.body().getStoreList();
                    if (stores != null && stores.length > 0) {

                        storesToAdd = new ArrayList<>();
                        // The full store map is read once and reused for every lookup in the loop.
                        Map<Long, StoreModel> storesMap = StoreModelManager.getAllStores();

                        for (StoreDetailResponse storeResponse : stores) {
                            StoreModel store = StoreModelManager.getAvailableStoreFromMap(storesMap, storeResponse.getStoreId());
                            // A store not found in the map gets a fresh model; a store that is
                            // found is updated in place.
                            if(store == null) {
                                store = new StoreModel();
                            }
                            store.updateFromDetail(new StoreDetail(storeResponse));
                            storesToAdd.add(store);
                        }
                    }

                    // A body with no stores is reported as a failure, not as an empty result.
                    if (storesToAdd != null && !storesToAdd.isEmpty()) {
                        onStoresFetched(storesToAdd);
                    } else {
                        postFailure();
                    }
                } else {
                    postFailure();
                }
            }

            @Override
            public void onCallBackFailure(Call<StoreDetailListResponse> call, Response<StoreDetailListResponse> response, Throwable t) {
                Timber.e(t, "Unable to fetch store details for store ids: " + storeIds);
                postFailure();
            }
        });
    }

    public void postFailure() {
        throw null;
    }

    public void onStoresFetched(List<StoreModel> stores) {
        throw null;
    }
}
