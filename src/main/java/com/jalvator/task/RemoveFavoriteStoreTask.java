/*
 * Removes a store from the user's favorites optimistically. When a token is stored and the store
 * is a favorite, it drops it from FavoriteModelManager and posts a succeeded event before sending
 * the delete request. A successful response queues tracking and local-repository cleanup on the
 * shared single-thread executor. A failed response either refetches the favorites list, for a 404
 * that came with an error body, or puts the favorite back and posts a failed event. A missing
 * token or a non-favorite store yields a failed event with no request and no local change.
 */
package com.jalvator.task;

import android.text.TextUtils;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.cache.FavoriteModelManager;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.UserAccount;
import com.jalvator.feature.favorite.FavoriteStoreLocalRepository;
import com.jalvator.service.BaseService;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.TrackingHelper;
import com.jalvator.util.managers.FavoriteApiManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;

public class RemoveFavoriteStoreTask extends BaseService<Void> {

    /**
     * One thread shared by all task instances, so tracking runs in submission order and off the
     * callback thread.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public void run(Object... args) {
        // args[0] must be a Long store id; args[1], if present, is a String source passed through
        // to tracking, otherwise null.
        long favoriteStoreId = (long) args[0];
        String source = (args.length >= 2) ? (String) args[1] : null;
        String tokenPref = UserAccount.getInstance().getTokenPreference();
        if (!TextUtils.isEmpty(tokenPref)) {
            if (FavoriteModelManager.isFavorite(favoriteStoreId)) {
                // Local removal and the succeeded event come before the server answers; a later
                // failure undoes them through notifyRemoveFailed.
                FavoriteModelManager.removeFavorite(favoriteStoreId);
                RxEventBus.post(new RemoveFavoriteStoreSucceededEvent(favoriteStoreId));
                call = JalvatorUpdatedApis.getSecureApiFEC().removeFavoriteStore(tokenPref, favoriteStoreId);
                call.enqueue(new BaseCallBack<Void>() {
                    @Override
                    public void onCallBackSuccess(Call<Void> call, Response<Void> response) {
                        onRemoveSucceeded(favoriteStoreId, source);
                    }

                    @Override
                    public void onCallBackFailure(Call<Void> call, Response<Void> response, Throwable t) {
                        if (response != null) {
                            // Use the HTTP code only when the server sent an error body
                            int responseCode = (response.errorBody() != null) ? response.code() : 0;
                            // Example: a 404 with an error body refetches favorites, while a 404
                            // without one becomes 0 and restores the favorite.
                            handleResponseError(responseCode, favoriteStoreId);
                        } else if (t != null) {
                            // IO failures are reported as a server error
                            int responseCode = (t instanceof IOException) ? HttpURLConnection.HTTP_INTERNAL_ERROR : 0;
                            // IOException maps to 500 and anything else to 0, but both reach
                            // notifyRemoveFailed, since only 404 is handled differently.
                            handleResponseError(responseCode, favoriteStoreId);
                        } else {
                            handleResponseError(0, favoriteStoreId);
                        }
                    }
                });
            } else {
                RxEventBus.post(new RemoveFavoriteStoreFailedEvent(favoriteStoreId));
            }
        } else {
            RxEventBus.post(new RemoveFavoriteStoreFailedEvent(favoriteStoreId));
        }
    }

    public final void handleResponseError(int responseCode, long favoriteStoreId) {
        // On 404 the favorite stays removed locally, no failed event is posted and the list is
        // reloaded; every other code, including 0, restores it.
        if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
            FavoriteApiManager.fetchFavoriteStoresIfLoggedIn();
        } else {
            notifyRemoveFailed(favoriteStoreId);
        }
    }

    public final void notifyRemoveFailed(long favoriteStoreId) {
        FavoriteModelManager.addFavorites(favoriteStoreId);
        RxEventBus.post(new RemoveFavoriteStoreFailedEvent(favoriteStoreId));
    }

    public final void onRemoveSucceeded(long favoriteStoreId, String source) {
        trackRemovalAsync(favoriteStoreId, source);
    }

    /**
     * Keeps the store lookup, tracking call and repository removal off the network callback
     * thread.
     */
    public final void trackRemovalAsync(long favoriteStoreId, String source) {
        executor.execute(() -> trackRemoval(favoriteStoreId, source));
    }

    public static void trackRemoval(long favoriteStoreId, String source) {
        // Ids of zero or below are skipped, so nothing is tracked or removed for them.
        if (favoriteStoreId > 0) {
            String screenName = StoreModelManager.getStoreById(favoriteStoreId).getStoreName();
            TrackingHelper.trackRemoveFavoriteStore(favoriteStoreId, screenName, source);
            FavoriteStoreLocalRepository.getInstance().removeByStoreId(favoriteStoreId);
        }
    }

    //==============================================================================================
    // Event Classes
    //==============================================================================================
    public static class RemoveFavoriteStoreSucceededEvent {

        public long favoriteStoreId;

        public RemoveFavoriteStoreSucceededEvent(long favoriteStoreId) {
            this.favoriteStoreId = favoriteStoreId;
        }

        public long getFavoriteStoreId() {
            return favoriteStoreId;
        }
    }

    /**
     * Posted when a removal is refused before any request or undone after a failed one.
     */
    public static class RemoveFavoriteStoreFailedEvent {

        public long favoriteStoreId;

        public RemoveFavoriteStoreFailedEvent(long favoriteStoreId) {
            this.favoriteStoreId = favoriteStoreId;
        }

    }

}
