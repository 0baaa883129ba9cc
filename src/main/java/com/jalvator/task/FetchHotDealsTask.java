/*
 * Loads the "Hot Coupons" campaign, updates the in-memory hot deals and filter ids, and replaces
 * the locally stored coupons in the background. On success, run passes the coupons to
 * handleCampaignSuccess, which posts the success event and requests a store-sync restart.
 * saveCouponsAsync then queues a clear-and-save inside one Room transaction on a single-thread
 * executor. Failures post the failed event and also request the restart, so both outcomes trigger
 * it.
 */
package com.jalvator.task;

import com.jalvator.JalvatorApp;
import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.api.responses.CampaignCouponResponse;
import com.jalvator.api.responses.Coupon;
import com.jalvator.cache.CouponModelManager;
import com.jalvator.database.DatabaseHelper;
import com.jalvator.database.room.RebatesRoomDatabase;
import com.jalvator.event.RestartStoreSyncIfApplicableEvent;
import com.jalvator.feature.coupon.CouponLocalRepository;
import com.jalvator.feature.coupon.compaign.CampaignCouponLocalRepository;
import com.jalvator.service.BaseService;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.TrackingHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;

public class FetchHotDealsTask extends BaseService {

    /**
     * A single thread makes overlapping saves run one after another, so one save's clear never
     * interleaves with another's inserts.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public FetchHotDealsTask() {
        super();
    }

    @Override
    public void run(Object... args) {

        call = JalvatorUpdatedApis.getTunerApiFEC().campaign("Hot Coupons");
        call.enqueue(new BaseCallBack() {
            @Override
            public void onCallBackSuccess(Call call, Response response) {

                // A null body fails this instanceof check too and goes to the failure path.
                if (response.body() instanceof CampaignCouponResponse) {
                    Coupon[] coupons = ((CampaignCouponResponse) response.body()).getFirstCampaignCoupons();
                    long campaignId = ((CampaignCouponResponse) response.body()).getCampaignId();
                    long couponCampaignId = ((CampaignCouponResponse) response.body()).getCouponsCampaignId();
                    // Called even with no coupons; the cache is then left alone but success is
                    // still posted.
                    handleCampaignSuccess(coupons, campaignId, couponCampaignId);
                    // A null or empty array skips the local save, so previously stored coupons are
                    // kept.
                    if (!ArrayHelper.isArrayEmpty(coupons)) {
                        saveCouponsAsync(coupons);
                    }
                } else {
                    notifyFailure();
                }
            }

            @Override
            public void onCallBackFailure(Call call, Response response, Throwable t) {
                // The response and the request URL are logged before the failure is posted.
                TrackingHelper.logResponse(response, call.request().url().toString());
                notifyFailure();
            }
        });
    }

    public final void clearDatabase() {
        DatabaseHelper.INSTANCE.clearCouponTables();
    }

    public final void handleCampaignSuccess(Coupon[] coupons, long campaignId, long campaignCoupnId) {
        // The hot deals and both filter ids are updated together and only when at least one coupon
        // arrived. The filter store id receives the campaign id and the filter coupon id receives
        // the coupons campaign id.
        if (coupons != null && coupons.length > 0) {
            CouponModelManager.updateHotDealsCoupons(coupons);
            CouponModelManager.setFilterStoreId(campaignId);
            CouponModelManager.setFilterCouponId(campaignCoupnId);
        }

        RxEventBus.post(new FetchHotDealsSuccessEvent());
        restartStoreSync();
    }

    public final void clearAndSaveCoupons(Coupon[] Coupons) {
        clearDatabase();
        saveCouponsLocally(Coupons);
    }

    public final void saveCouponsInTransaction(Coupon[] couponArray) {
        // Running the clear and the inserts in one Room transaction means an exception during the
        // inserts also rolls back the clear.
        RebatesRoomDatabase.Companion.getInstance(JalvatorApp.getInstance())
                           .runInTransaction(() -> clearAndSaveCoupons(couponArray));
    }

    public final void restartStoreSync() {
        RxEventBus.post(new RestartStoreSyncIfApplicableEvent());
    }

    private void notifyFailure() {
        RxEventBus.post(new FetchHotDealsFailedEvent());
        restartStoreSync();
    }

    //Room save methods
    public final void saveCouponsLocally(Coupon[] Coupons) {
        // Null entries are skipped; each coupon goes to the coupon repository and its id to the
        // campaign coupon repository.
        for (Coupon Coupon : Coupons) {
            if (Coupon != null) {
                CouponLocalRepository.getInstance().save(Coupon);
                CampaignCouponLocalRepository.getInstance().save(Coupon.getCouponId());
            }
        }
    }

    public final void saveCouponsAsync(final Coupon[] couponArray) {
        executor.execute(() -> saveCouponsInTransaction(couponArray));
    }

    public static class FetchHotDealsSuccessEvent {

    }

    public static class FetchHotDealsFailedEvent {

    }
}
