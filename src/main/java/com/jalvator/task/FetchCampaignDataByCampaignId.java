/*
 * Fetches one campaign by id and reports the result on RxEventBus. run checks the id and enqueues
 * the request. On success, the body's store promotions are handled first. A
 * FetchCampaignDataSuccessEvent wrapping a CampaignModel follows only when the campaign has store
 * ids or coupons; otherwise a failure event is posted. The primary flag decides whether promotions
 * are applied and saved.
 */
package com.jalvator.task;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.api.responses.CampaignResponse;
import com.jalvator.api.responses.StorePromotionResponse;
import com.jalvator.cache.StorePromotionModelManager;
import com.jalvator.model.CampaignModel;
import com.jalvator.service.BaseService;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.StorePromotionHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class FetchCampaignDataByCampaignId extends BaseService {

    /**
     * Only a primary fetch applies and stores promotions; a non-primary fetch ignores a non-empty
     * promotion list.
     */
    public boolean primary;

    public FetchCampaignDataByCampaignId(boolean primary) {
        this.primary = primary;
    }

    @Override
    public void run(Object... args) {
        // A null, non-Long or zero id posts failure without any request; for example, an Integer 5
        // fails the instanceof check.
        if (args[0] == null || !(args[0] instanceof Long) || (Long) args[0] == 0l) {
            postFailure();
            return;
        }

        final Long campaignId = (Long) args[0];
        call = JalvatorUpdatedApis.getTunerApiFEC().campaignInfo(campaignId);

        call.enqueue(new BaseCallBack<CampaignResponse>() {
            @Override
            public void onCallBackSuccess(Call<CampaignResponse> call, Response<CampaignResponse> response) {
                final CampaignResponse campaignResponse = response.body();
                if (campaignResponse != null) {
                    // Runs before the content check, so promotion events can fire even when the
                    // campaign itself is then reported as a failure.
                    handlePromotions(campaignResponse.getStorePromotions());
                    if (!ArrayHelper.isCollectionEmpty(campaignResponse.getCampaignStoreIds()) || !ArrayHelper.isCollectionEmpty(campaignResponse.getCoupons())) {
                        RxEventBus.post(new FetchCampaignDataSuccessEvent(new CampaignModel(campaignResponse)));
                        return;
                    }
                }
                // Reached when the body is null or when both the store ids and the coupons are
                // empty.
                postFailure();
            }

            @Override
            public void onCallBackFailure(Call<CampaignResponse> call,
                                          Response<CampaignResponse> response, Throwable t) {
                Timber.e("Failed to fetch storeRewards: %s", response != null ? response.message() : t != null ? t.getMessage() : "");
                postFailure();
            }
        });
    }

    public void postFailure() {
        RxEventBus.post(new FetchCampaignDataFailureEvent());
    }

    public void handlePromotions(final List<StorePromotionResponse> promotions) {
        if (!ArrayHelper.isCollectionEmpty(promotions)) {
            if (primary) {
                // Promotions are applied before the success event, so subscribers find them in
                // place. Persisting them runs afterwards on a new thread and may finish later.
                StorePromotionModelManager.applyPromotionResponses(promotions);
                RxEventBus.post(new FetchPrimaryCampaignTask.FetchPrimaryCampaignSuccessEvent());
                savePromotionsAsync(promotions);
            }
        } else {
            // Posted for an empty promotion list whether or not this fetch is primary.
            RxEventBus.post(new FetchPrimaryCampaignTask.FetchPrimaryCampaignNoContentEvent());
        }
    }

    public final void savePromotionsAsync(final List<StorePromotionResponse> promotions) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StorePromotionHelper.updatePromotions(promotions);
            }
        }).start();
    }

    public static class FetchCampaignDataFailureEvent {

    }

    public static class FetchCampaignDataSuccessEvent {

        public CampaignModel campaign;


        public FetchCampaignDataSuccessEvent(CampaignModel campaign) {
            this.campaign = campaign;
        }

        public CampaignModel getCampaign() {
            return campaign;
        }
    }
}
