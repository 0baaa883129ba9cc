/*
 * Loads the primary campaign, stores its settings in PrimaryCampaignHelper and reports the outcome
 * on the RxEventBus. A failed call or missing body posts FetchPrimaryCampaignFailedEvent, and a
 * response without store promotions posts FetchPrimaryCampaignNoContentEvent. Otherwise the
 * promotions are deduplicated and applied in memory, then the success event is posted, and only
 * after that are they saved on a separate thread.
 */
package com.jalvator.task;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.api.responses.PrimaryCampaignResponse;
import com.jalvator.api.responses.StorePromotionResponse;
import com.jalvator.cache.FlashSaleModelManager;
import com.jalvator.cache.StorePromotionModelManager;
import com.jalvator.data.UserAccount;
import com.jalvator.service.BaseService;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.PrimaryCampaignHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.StorePromotionHelper;
import com.jalvator.util.TrackingHelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class FetchPrimaryCampaignTask extends BaseService {

    public static class FetchPrimaryCampaignSuccessEvent {
    }

    public static class FetchPrimaryCampaignNoContentEvent {
    }

    public static class FetchPrimaryCampaignFailedEvent {
    }

    @Override
    public void run(Object... args) {
        // The campaign is requested by a fixed label together with the user's target set
        // preference.
        call = JalvatorUpdatedApis.getTunerApiFEC().primaryCampaign("Mobile App Exclusive", UserAccount.getInstance().getTargetSetPreference());
        call.enqueue(new BaseCallBack<PrimaryCampaignResponse>() {
            @Override
            public void onCallBackSuccess(Call<PrimaryCampaignResponse> call, Response<PrimaryCampaignResponse> response) {
                // instanceof is also false for a null body, so a missing body takes the failure
                // path.
                if(response.body() instanceof PrimaryCampaignResponse) {
                    handleCampaignResponse(response.body());
                } else {
                    postFailure();
                }
            }

            @Override
            public void onCallBackFailure(Call<PrimaryCampaignResponse> call, Response<PrimaryCampaignResponse> response, Throwable t) {
            	TrackingHelper.logResponse(response, call.request().url().toString());
                postFailure();
            }
        });
    }

    public void postFailure() {
        RxEventBus.post(new FetchPrimaryCampaignFailedEvent());
    }

    public void handleCampaignResponse(PrimaryCampaignResponse campaignResponse) {

        // When the response has no campaign name, the name, id, webview flag and URL keep their
        // values from earlier runs.
        if (campaignResponse.getCampaignName() != null) {
            PrimaryCampaignHelper.setCampaignName(campaignResponse.getCampaignName());
            PrimaryCampaignHelper.setCampaignId(campaignResponse.getCampaignId());
            PrimaryCampaignHelper.setOpenInWebview(campaignResponse.isOpenInWebwiew());
            PrimaryCampaignHelper.setCampaignUrl(campaignResponse.getCampaignUrlName());
        }
        PrimaryCampaignHelper.setStoresCampaignId(campaignResponse.getStoresCampaignId());
        PrimaryCampaignHelper.setCouponsCampaignId(campaignResponse.getCouponsCampaignId());
        // Without a flash sale, the flash sale campaign id is reset to 0.
        PrimaryCampaignHelper.setFlashSaleCampaignId(campaignResponse.getFlashSale() != null ? campaignResponse.getFlashSale().getCampaignId() : 0L);

        List<StorePromotionResponse> promotionResponses = campaignResponse.getStorePromotions();

        if (!ArrayHelper.isCollectionEmpty(promotionResponses)) {
            // Clear any duplicates
            Map<Long, StorePromotionResponse> distinctResponses = new LinkedHashMap<>();
            // Keyed by store id, the map keeps each id at its first position but holds the last
            // response for it. Example: promotions for stores 5, 7, 5 become store 5 and then
            // store 7, with store 5 holding the third response.
            for (StorePromotionResponse response : promotionResponses) {
                distinctResponses.put(response.getStoreId(), response);
            }

            // The deduplicated entries replace the contents of the response's own list in place,
            // which throws if that list cannot be modified.
            promotionResponses.clear();
            promotionResponses.addAll(distinctResponses.values());
            StorePromotionModelManager.applyPromotionResponses(promotionResponses);

            //Put flash sale coupons in flash sale campaign
            if(campaignResponse.getFlashSale() != null && campaignResponse.getFlashSale().getCoupons() != null) {
                // Reached only when store promotions exist, so flash sale coupons are left
                // untouched when the response has no promotions.
                FlashSaleModelManager.INSTANCE.setCoupons(campaignResponse.getFlashSale().getCoupons());
            }

            // The success event is posted before saving starts, so subscribers see the applied
            // in-memory promotions while the save may still be running.
            RxEventBus.post(new FetchPrimaryCampaignSuccessEvent());
            saveStorePromotionsInBackground(promotionResponses);
        } else {
            RxEventBus.post(new FetchPrimaryCampaignNoContentEvent());
        }
    }

    /**
     * Each call starts a new thread that receives the same list object, not a copy, so later
     * changes to that list would race with the save.
     */
    private void saveStorePromotionsInBackground(final List<StorePromotionResponse> promotionResponses) {
        Thread thread = new Thread(() -> saveStorePromotions(promotionResponses));
        thread.start();
    }

    public static void saveStorePromotions(List<StorePromotionResponse> promotionResponses) {
        StorePromotionHelper.updatePromotions(promotionResponses);
    }
}
