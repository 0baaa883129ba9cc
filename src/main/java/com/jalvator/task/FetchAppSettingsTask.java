/*
 * Fetches refer-a-friend settings and signals when the fetch is done, setting the merchant
 * settings state to 1 before the request and 2 afterwards. A successful body is saved on a private
 * background executor, and completion is then posted to the main looper. A failed call completes
 * at once on the callback thread. notifyComplete either calls the supplied callback or, when none
 * was given, posts MerchantSettingsUpdatedEvent.
 */
package com.jalvator.task;

import android.os.Handler;
import android.os.Looper;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.api.responses.ReferAFriendResponseFEC;
import com.jalvator.cache.MerchantSettingsManager;
import com.jalvator.service.BaseService;
import com.jalvator.util.AppSettingsHelper;
import com.jalvator.util.RxEventBus;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public class FetchAppSettingsTask extends BaseService {

    public final Executor executor;
    public final Handler handler;
    public FetchAppSettingsTaskCallback callback;

    public FetchAppSettingsTask(){
        // With core size 0, maximum 1 and an unbounded queue, submitted saves run one at a time on
        // at most one thread, and that thread is not kept once idle.
        this.executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Bound to the main looper, so after a successful fetch finishFetch, and with it
        // callback.onComplete, runs on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public FetchAppSettingsTask(FetchAppSettingsTaskCallback callback){
        this();
        this.callback = callback;
    }

    @Override
    public void run(Object... args) {
        // merchants
        MerchantSettingsManager.getInstance().setState(1);

        JalvatorUpdatedApis.getTunerApiFEC().getReferAFriendInfo().enqueue(new BaseCallBack<ReferAFriendResponseFEC>() {
            @Override
            public void onCallBackSuccess(Call<ReferAFriendResponseFEC> call,
                                          Response<ReferAFriendResponseFEC> response) {
                final ReferAFriendResponseFEC referAFriendSettings = response.body();
                // The body is handed off as it is, so the save happens away from the network
                // callback thread.
                executor.execute(() -> handleReferAFriend(referAFriendSettings));
            }

            @Override
            public void onCallBackFailure(Call<ReferAFriendResponseFEC> call,
                                          Response<ReferAFriendResponseFEC> response, Throwable t) {
                // A failure still goes through notifyComplete, so the state reaches 2 and
                // listeners are told even though no settings were saved.
                notifyComplete();
            }

            public final void handleReferAFriend(final ReferAFriendResponseFEC referAFriendSettings) {
                AppSettingsHelper.saveReferAFriendSettings(referAFriendSettings);
                handler.post(this::finishFetch);
            }

            public final void finishFetch() {
                notifyComplete();
            }
        });
    }

    public final void notifyComplete() {
        MerchantSettingsManager.getInstance().setState(2);
        // Only one notification fires: a supplied callback replaces the bus event.
        if (callback != null) {
            callback.onComplete();
        } else {
            RxEventBus.post(new AppSettingsHelper.MerchantSettingsUpdatedEvent());
        }
    }

    public interface FetchAppSettingsTaskCallback {
        void onComplete();
    }
}
