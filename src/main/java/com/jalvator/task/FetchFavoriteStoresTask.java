/*
 * Fetches the logged-in user's favorite stores, updates the in-memory set of favorite ids and
 * mirrors the ids to local storage. fetchFavoriteStores calls the secure API only when there is a
 * token and the last update is stale. handleResponse and parseStores turn the body into a list of
 * store ids and record the update time. cacheStoreIds publishes the ids in memory, posts success,
 * then queues the local save on the shared single-thread executor. Each response or failure path
 * marks FavoriteModelManager initialized.
 */
package com.jalvator.task;

import android.text.TextUtils;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.model.FavoriteStore;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.api.responses.FavoriteStoresResponse;
import com.jalvator.api.responses.FavoriteStoresResponseFEC;
import com.jalvator.cache.FavoriteModelManager;
import com.jalvator.data.UserAccount;
import com.jalvator.feature.favorite.FavoriteStoreLocalRepository;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.managers.FavoriteApiManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the ids of the stores that a logged in user marked as favorite.
 */
public class FetchFavoriteStoresTask {

    /**
     * One thread shared by all tasks, so local saves run one at a time in submission order. The
     * clearAll of one save cannot interleave with the inserts of another.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();

    public void fetchFavoriteStores() {
        String token = UserAccount.getInstance().getTokenPreference();
        if (!TextUtils.isEmpty(token)) {
            // Captured before the request, so the staleness check and the last-update time saved
            // on success use the same instant.
            final long now = System.currentTimeMillis();
            // When the data is not stale, no request is made and no event is posted.
            if (FavoriteApiManager.isUpdateStale(now)) {
                JalvatorUpdatedApis.getSecureApiFEC()
                    .favoriteStores(token)
                    .enqueue(new BaseCallBack<FavoriteStoresResponseFEC>() {
                        @Override
                        public void onCallBackSuccess(Call<FavoriteStoresResponseFEC> call, Response<FavoriteStoresResponseFEC> response) {
                            handleResponse(response, now);
                        }

                        @Override
                        public void onCallBackFailure(Call<FavoriteStoresResponseFEC> call, Response<FavoriteStoresResponseFEC> response, Throwable t) {
                            notifyFailure();
                        }
                    });
            }
        }
    }

    public final void handleResponse(Response<? extends FavoriteStoresResponse> response, long currentTimeMillis) {
        // A null body is handled as a failure, although the initialized flag is still set.
        if (response.body() != null) {
            FavoriteModelManager.setInitialized(true);
            parseStores(response.body(), currentTimeMillis);
        } else {
            notifyFailure();
        }
    }

    public final void notifyFailure() {
        FavoriteModelManager.setInitialized(true);
        RxEventBus.post(new FetchFavoriteStoresFailedEvent());
    }

    public final void cacheStoreIds(final List<Long> storeIdList) {
        // Duplicate ids collapse in the in-memory set but are passed unchanged to the local save.
        FavoriteModelManager.updateFavoriteIds(new HashSet<>(storeIdList));
        // Listeners receive the success event before the background save runs, so the stored copy
        // may briefly lag the in-memory set.
        RxEventBus.post(new FetchFavoriteStoresSuccessEvent());
        executor.execute(() -> saveFavoriteStoreIds(storeIdList));
    }

    public static void saveFavoriteStoreIds(List<Long> favoriteStoreIds) {
        // Clearing first makes the local table match the latest list, so ids dropped on the server
        // also disappear locally.
        FavoriteStoreLocalRepository.getInstance().clearAll();

        for (long promoId : favoriteStoreIds) {
            // Non-positive ids are skipped: for [5, 0, -1, 7] only 5 and 7 are saved.
            if (promoId > 0) {
                FavoriteStoreLocalRepository.getInstance()
                        .save(promoId);
            }
        }
    }

    public final void parseStores(FavoriteStoresResponse response, long currentTimeMillis) {
        if (response != null) {
            List<Long> storeIds = new ArrayList<>();
            List<FavoriteStore> favoriteStores = response.getFavoriteStores();
            // A null store list yields an empty id list, which still records the update time,
            // posts success and clears the local favorites.
            if (favoriteStores != null) {
                for (FavoriteStore favoriteStore : favoriteStores) {
                    storeIds.add(favoriteStore.getStoreId());
                }
            }
            FavoriteApiManager.setLastUpdateTime(currentTimeMillis);
            cacheStoreIds(storeIds);
        }
    }

    public static class FavoritesEmptyStateEvent {}

    public static class FetchFavoriteStoresFailedEvent {

        public FetchFavoriteStoresFailedEvent() {
        }
    }

    public static class FetchFavoriteStoresSuccessEvent {}
}
