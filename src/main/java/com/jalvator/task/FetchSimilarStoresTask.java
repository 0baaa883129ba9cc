/*
 * Fetches the stores similar to one store from the search API and reports the result on the Otto
 * bus through BusProvider. The callback goes through two static entry points that forward to
 * private instance methods. A failed call or missing body posts FetchSimilarStoresFailedEvent, and
 * a body without similar stores posts FetchSimilarStoresNoContentEvent. Otherwise the ids are
 * turned into StoreModel objects and sent in FetchSimilarStoresSucceededEvent.
 */
package com.jalvator.task;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.api.responses.SimilarStoresResponse;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.StoreModel;
import com.jalvator.service.BaseService;
import com.twotoasters.servos.util.otto.BusProvider;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FetchSimilarStoresTask extends BaseService {

    public static class FetchSimilarStoresSucceededEvent {

        public List<StoreModel> similarStores;

        public FetchSimilarStoresSucceededEvent(List<StoreModel> similarStores) {
            this.similarStores = similarStores;
        }

        public List<StoreModel> getSimilarStores() {
            return similarStores;
        }
    }

    public static class FetchSimilarStoresNoContentEvent {
    }

    public static class FetchSimilarStoresFailedEvent {
    }

    public FetchSimilarStoresTask() {
    }

    @Override
    public void run(Object... args) {
        // A wrong argument count throws right away, before any request is built.
        if (args == null || args.length != 1) {
            throw new IllegalArgumentException("Only supports fetching similar stores for one store at a time");
        }

        // The argument must be a Long: another type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        long storeId = (Long) args[0];

        // create the call to fetch similar stores...
        call = JalvatorUpdatedApis.getSearchApiFEC().similarStores(storeId);
        call.enqueue(new BaseCallBack<SimilarStoresResponse>() {
            @Override
            public void onCallBackSuccess(Call<SimilarStoresResponse> call, Response<SimilarStoresResponse> response) {
                // The outer instance is passed explicitly because the static helpers have no this.
                handleResponse(FetchSimilarStoresTask.this, response);
            }

            @Override
            public void onCallBackFailure(Call<SimilarStoresResponse> call, Response<SimilarStoresResponse> response, Throwable t) {
                notifyFailure(FetchSimilarStoresTask.this);
            }
        });
    }

    public static void notifyFailure(FetchSimilarStoresTask task) {
        task.postFailedEvent();
    }

    public static void handleResponse(FetchSimilarStoresTask task, Response<SimilarStoresResponse> response) {
        task.handleSimilarStores(response);
    }

    private void postFailedEvent() {
        BusProvider.post(new FetchSimilarStoresFailedEvent());
    }

    private void handleSimilarStores(Response<SimilarStoresResponse> response) {
        SimilarStoresResponse similarStoresResponse = response.body();
        // A null body counts as a failure rather than as no content.
        if (similarStoresResponse != null) {
            if (similarStoresResponse.hasSimilarStores()) {
                // The similar store ids from the response are looked up through StoreModelManager
                // rather than built from the response.
                final List<StoreModel> similarStores = StoreModelManager.getStoresByIdArray(similarStoresResponse.getSimilarStores());
                BusProvider.post(new FetchSimilarStoresSucceededEvent(similarStores));
            } else {
                BusProvider.post(new FetchSimilarStoresNoContentEvent());
            }
        } else {
            postFailedEvent();
        }
    }
}
