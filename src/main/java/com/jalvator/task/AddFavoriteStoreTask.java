/*
 * Adds stores to the user's favorites optimistically. The local favorite cache is updated and a
 * success event is posted before the server call. If the user has no token or the call fails, the
 * local change is rolled back and a failure event is posted. After a successful call, each id is
 * tracked and saved locally on a shared single-thread executor.
 */
package com.jalvator.task;

import android.text.TextUtils;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.cache.FavoriteModelManager;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.UserAccount;
import com.jalvator.enums.ScreenName;
import com.jalvator.feature.favorite.FavoriteStoreLocalRepository;
import com.jalvator.service.BaseService;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.TrackingHelper;
import com.jalvator.util.managers.FavoriteApiManager;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;

public class AddFavoriteStoreTask extends BaseService<Void> {

    public static final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Written by run and read only when trackAndPersist later executes, so a second run on the
     * same instance can change the screen used by tracking that is still queued.
     */
    public int screenIndex;

    public AddFavoriteStoreTask(FavoriteApiManager.FavoriteStoresCallback callback) {
    }

    @Override
    public void run(Object... args) {
        // args[0] must be a long[] of ids and args[1] an Integer screen index, with an optional
        // String source screen name in args[2]. With fewer than two args, the task rolls back with
        // null ids.
        if (args == null || args.length < 2) {
            rollbackFavorites(null);
            return;
        }
        final long[] storeIds = (long[]) args[0];
        screenIndex = (int) args[1];
        final String sourceScreenName = args.length >= 3 ? (String) args[2] : null;
        final String tokenPreference = UserAccount.getInstance().getTokenPreference();
        // Without a token no request is sent: the ids are removed again and a failure event is
        // posted.
        if (TextUtils.isEmpty(tokenPreference)) {
            rollbackFavorites(storeIds);
            return;
        }
        // When the cache reports that the add did not happen, the task stops with no event and no
        // request.
        if (!FavoriteModelManager.addFavorites(storeIds)) {
            return;
        }
        // Posted before the request so subscribers see the change at once; a later server failure
        // is reported separately through AddFavoriteStoreFailedEvent.
        RxEventBus.post(new AddFavoriteStoreSucceededEvent(storeIds));

        final HashMap<String, long[]> idsRequestObject = new HashMap<>();
        // The request body is a map with the single key favorites holding the whole id array.
        idsRequestObject.put("favorites", storeIds);
        call = JalvatorUpdatedApis.getSecureApiFEC().addFavoriteStore(tokenPreference, idsRequestObject);
        call.enqueue(new BaseCallBack<Void>() {
            @Override
            public void onCallBackSuccess(Call<Void> call, Response<Void> response) {
                persistFavorites(storeIds, sourceScreenName);
            }

            @Override
            public void onCallBackFailure(Call<Void> call, Response<Void> response, Throwable t) {
                rollbackFavorites(storeIds);
            }
        });
    }

    public final void rollbackFavorites(final long[] storeIds) {
        FavoriteModelManager.removeFavorites(storeIds);
        RxEventBus.post(new AddFavoriteStoreFailedEvent());
    }

    public final void persistFavorites(final long[] storeIds, final String sourceScreenName) {
        persistAsync(storeIds, sourceScreenName);
    }

    public final void persistAsync(final long[] storeIds, final String sourceScreenName) {
        // Tracking and local saving run on a shared single-thread executor, off the callback
        // thread, in submission order.
        executor.execute(() -> trackAndPersist(storeIds, sourceScreenName));
    }

    public final void trackAndPersist(final long[] storeIds, final String sourceScreenName) {
        for (long storeId : storeIds) {
            // Non-positive ids are skipped, so for storeIds {12, 0} only store 12 is tracked and
            // saved.
            if (storeId <= 0) {
                continue;
            }
            // The getStoreById result is dereferenced directly, so each positive id must resolve
            // to a cached store.
            TrackingHelper.trackAddFavoriteStore(
                    storeId,
                    StoreModelManager.getStoreById(storeId).getName(),
                    ScreenName.Companion.fromIndex(screenIndex),
                    sourceScreenName);
            FavoriteStoreLocalRepository.getInstance().save(storeId);
        }
    }

    public static class AddFavoriteStoreSucceededEvent {

        public long[] storeIds;

        public AddFavoriteStoreSucceededEvent(final long[] storeIds) {
            this.storeIds = storeIds;
        }

        public long[] getStoreIds() {
            return storeIds;
        }
    }

    public static class AddFavoriteStoreFailedEvent {}
}
