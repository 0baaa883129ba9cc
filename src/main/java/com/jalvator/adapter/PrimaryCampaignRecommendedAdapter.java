/*
 * Recycler adapter for recommended stores in a primary campaign: bindStoreItem extends the base
 * binding with a shop now button, an optional favorite heart and click handlers. Shop now runs
 * launchStoreFragment, which may record an Optimizely event and then posts a LaunchFragmentEvent
 * whose arguments carry campaignId, storeExternalParam and trackingParams2 from the constructor.
 * Favorite taps post a FavoriteButtonClickedEvent rather than changing favorites here.
 */
package com.jalvator.adapter;

import android.view.View;

import com.jalvator.cache.FavoriteModelManager;
import com.jalvator.data.StoreModel;
import com.jalvator.data.UserAccount;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.FeatureDiscoveryHelper;
import com.jalvator.util.OptimizelyManager;
import com.jalvator.util.PrimaryCampaignHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.SegmentManager;
import com.jalvator.util.StringHelper;
import com.jalvator.util.anim.HeartAnimationHelper;

import java.util.HashMap;
import java.util.List;

public class PrimaryCampaignRecommendedAdapter extends StoreListSimpleRecyclerViewAdapter {
    public boolean showFavorite = false;
    public long campaignId;
    public String storeExternalParam;
    public HashMap<String,String> trackingParams2;

    /**
     * This constructor leaves campaignId at 0, trackingParams2 null and showFavorite false, so a
     * launched store screen gets campaign id 0.
     */
    public PrimaryCampaignRecommendedAdapter(List items, String storeExternalParam) {
        super(items, storeExternalParam);
        this.storeExternalParam = storeExternalParam;
    }

    public PrimaryCampaignRecommendedAdapter(List items, String storeExternalParam, HashMap<String,String> trackingParams2, long campaignId, boolean showFavorite) {
        super(items, storeExternalParam, trackingParams2);
        this.storeExternalParam = storeExternalParam;
        this.campaignId = campaignId;
        this.showFavorite = showFavorite;
        this.trackingParams2 = trackingParams2;
    }

    @Override
    public int getLayoutId() {
        return 2131558582;
    }

    @Override
    public int getTrackingType() {
        return 2131953846;
    }

    @Override
    public boolean showPreviousCashBack() {
        return true;
    }

    @Override
    public void bindStoreItem(StoreListRecyclerViewAdapter.StoreItemLayoutViewHolder holder, int position) {
        // The base binding runs first; the lines below add the shop button, heart and listeners on
        // top of it.
        super.bindStoreItem(holder, position);
        final StoreModel storeModel = (StoreModel) getItem(position);

        holder.shopNowButton.setStoreModel(storeModel);
        holder.shopNowButton.setOnClickListener(view -> launchStoreFragment(storeModel, view));

        // Set on every bind because holders are recycled.
        holder.favoriteLayout.setVisibility(showFavorite ? View.VISIBLE : View.GONE);

        final long storeId = storeModel.getStoreId();
        final boolean isFavorite = FavoriteModelManager.isFavorite(storeId);
        HeartAnimationHelper.FavoriteHeartTracker favoriteHeartTracker = holder.favoriteHeartTracker;
        HeartAnimationHelper.updateFavoriteHeart(favoriteHeartTracker, storeId, isFavorite);
        HeartAnimationHelper.updateHeartScale(holder.imgHeartActivated, holder.imgHeartDeactivated,
                favoriteHeartTracker.isPendingUpdate(), isFavorite);
        favoriteHeartTracker.setPendingUpdate(false);
        // isFavorite is captured at bind time, so the event reports the state the heart showed
        // when the row was bound.
        holder.favoriteLayout.setOnClickListener(view -> onFavoriteButtonClicked(isFavorite, storeId, view));
    }

    public static void onFavoriteButtonClicked(boolean isFavorite, long storeId, View view) {
        // Being static, this takes the campaign id from PrimaryCampaignHelper, not from the
        // adapter's campaignId field.
        RxEventBus.post(new StoreListAdapter.FavoriteButtonClickedEvent(isFavorite, storeId,StringHelper.getString(2131952281, Long.valueOf(PrimaryCampaignHelper.getCampaignId()))));
    }

    @Override
    public int getLogoHeightRes() {
        return 2131165345;
    }

    @Override
    public int getLogoWidthRes() {
        return 2131165346;
    }

    public final void launchStoreFragment(StoreModel store, View view) {
        UserAccount userAccount = UserAccount.getInstance();
        // At most one track call happens per click: logged-in non-buyers are tracked by their
        // stored guid, and logged-out users who have not discovered the top page by the Segment
        // anonymous id. Logged-in buyers and logged-out users who have discovered it are not
        // tracked, nor is anyone while the client is null.
        if (userAccount.isLoggedIn() && !userAccount.isBuyerPreference()) {
            if (OptimizelyManager.INSTANCE.getClient() != null) {
                OptimizelyManager.INSTANCE.getClient().track("top_page_cta_button",
                        userAccount.getGuidPreference());
            }
        }

        if (OptimizelyManager.INSTANCE.getClient() != null && !UserAccount.getInstance().isLoggedIn()
                && !FeatureDiscoveryHelper.isTopPageDiscovered()) {
            OptimizelyManager.INSTANCE.getClient()
                    .track("top_page_cta_button", SegmentManager.INSTANCE.getAnonymousId());
        }
        // The event is built from the store with this adapter's tracking type, then given the
        // campaign and tracking arguments and animation type 1 before posting, so receivers get
        // the complete arguments.
        LaunchFragmentEvent launchFragmentEvent = store.getBrowseEvent(view.getContext(), new TrackingData(0,
                getTrackingType(), 23400L));
        launchFragmentEvent.getArgs().putLong("campaign_id", campaignId);
        launchFragmentEvent.getArgs().putString("store_external_param", storeExternalParam);

        RebatesCommonTrackingHelper.INSTANCE.putTrackingParams(launchFragmentEvent.getArgs(), trackingParams2);
        launchFragmentEvent.setAnimationType(1);
        RxEventBus.post(launchFragmentEvent);
    }
}
