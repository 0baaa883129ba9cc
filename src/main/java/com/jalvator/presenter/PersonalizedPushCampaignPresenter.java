/*
 * Presents a time-limited store campaign: it copies fetched campaign data into the model, picks
 * the active, upcoming or ended state from the current time in seconds, and fills the view with
 * items, reward banner, title and terms. Input arrives as events, some on the Rx event bus and two
 * through Otto subscriptions, which route store clicks, favorite changes, campaign loads and bonus
 * results into the matching handler. For an upcoming campaign three Handler timers share state:
 * one ticks the countdown every second, one switches to the active state at start time, and one
 * shows content 400 ms later. cancelTimers clears all of them and runs before each new countdown
 * and on unbind.
 */
package com.jalvator.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.jalvator.R;
import com.jalvator.adapter.PrimaryEssentialsStoreListAdapter$PrimaryEssentialsStoreLayoutClickedEvent;
import com.jalvator.adapter.StoreListAdapter;
import com.jalvator.api.responses.ActionBaseBonusCurrentStatusResponse;
import com.jalvator.cache.FavoriteModelManager;
import com.jalvator.data.StoreModel;
import com.jalvator.data.UserAccount;
import com.jalvator.event.ActionBaseBonusEntryEvent;
import com.jalvator.event.AuthenticatedWrapperEvent;
import com.jalvator.event.DisplayAuthenticationEvent;
import com.jalvator.event.InStoreCouponLayoutClickedEvent;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.event.PersonalizedPushCampaignRAFShareLinkClickedEvent;
import com.jalvator.event.RequestedAddFavoriteStoreEvent;
import com.jalvator.event.RequestedCloseFragmentEvent;
import com.jalvator.event.RequestedRemoveFavoriteStoreEvent;
import com.jalvator.event.ShowShareDialogEvent;
import com.jalvator.event.ShowSnackbarEvent;
import com.jalvator.event.StoreLayoutClickedEvent;
import com.jalvator.event.TermsAndConditionsClickedEvent;
import com.jalvator.fragment.ActionBaseBonusEntryErrorDialogFragment;
import com.jalvator.fragment.rebates.PersonalizedPushCampaignTermsAndConditionsDialogFragment;
import com.jalvator.model.CampaignModel;
import com.jalvator.model.PersonalizedPushCampaignModel;
import com.jalvator.model.SearchTrayManager;
import com.jalvator.task.FetchCampaignDataByCampaignId;
import com.jalvator.task.FetchFavoriteStoresTask;
import com.jalvator.task.FetchRecentShoppingTripStoresFailedEvent;
import com.jalvator.task.FetchRecentShoppingTripStoresSuccessEvent;
import com.jalvator.task.rebates.AssignActionBaseBonus;
import com.jalvator.task.rebates.AssignActionBaseBonusFailureEvent;
import com.jalvator.task.rebates.AssignActionBaseBonusSuccessEvent;
import com.jalvator.task.rebates.FetchActionBaseBonusList;
import com.jalvator.task.rebates.FetchActionBaseBonusListFailureEvent;
import com.jalvator.task.rebates.FetchActionBaseBonusListSuccessEvent;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.ActionBaseBonusHelper;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.Snack;
import com.jalvator.util.StoreSyncServiceHelper;
import com.jalvator.view.FeaturedView;
import com.jalvator.view.PersonalizedPushCampaignView;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class PersonalizedPushCampaignPresenter extends BaseCachePresenter {

    /**
     * Posted on the Rx bus when the shop-now action is tapped for a store; the subscription in
     * subscribeToEvents sends it to launchShopNow, which reads the store from it.
     */
    public static class PersonalizedPushCampaignShopNowClickedEvent {

        public final StoreModel store;

        public PersonalizedPushCampaignShopNowClickedEvent(StoreModel storeModel) {
            this.store = storeModel;
        }

        public StoreModel getStore() {
            return store;
        }
    }

    /**
     * Each handler is non-null only while its runnable may still be pending; cancelTimers and
     * startRunnable null them after removing callbacks, so a null check tells whether a timer is
     * live.
     */
    public Handler startHandler, refreshHandler, countdownHandler;
    /**
     * Typed references to the same model and view passed to the base presenter, kept so
     * campaign-specific methods can be called without casts.
     */
    public PersonalizedPushCampaignModel campaignModel;
    public PersonalizedPushCampaignView campaignView;

    /**
     * Fires once at campaign start: enables sort so updateView shows the promotion state, stops
     * the per-second countdown, and shows content again after 400 ms through refreshRunnable.
     */
    public Runnable startRunnable = new Runnable() {

        @Override
        public void run() {
            campaignView.showProgress();
            campaignModel.setSortEnabled(true);

            updateView();

            // The countdown must be removed here because countdownRunnable re-posts itself and
            // would keep ticking after the campaign has started.
            if (countdownHandler != null) {
                countdownHandler.removeCallbacks(countdownRunnable);
                countdownHandler = null;
            }
            refreshHandler = new Handler();
            refreshHandler.postDelayed(refreshRunnable, 400L);
        }
    };
    public Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            campaignView.showContent();
        }
    };
    /**
     * Re-posts itself every 1000 ms until its callbacks are removed, so it depends on
     * countdownHandler staying non-null while it is queued; cancelTimers and startRunnable remove
     * the callbacks before nulling it.
     */
    public Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            if (campaignView != null) {
                // Start time is kept in seconds and converted to milliseconds here, e.g. 90
                // becomes 90000.
                campaignView.updateTimeRemaining(campaignModel.getStartTime() * 1000L);
            }
            countdownHandler.postDelayed(this, 1000L);
        }
    };

    public PersonalizedPushCampaignPresenter(PersonalizedPushCampaignModel model, PersonalizedPushCampaignView view) {
        super(model, view);
        campaignModel = model;
        campaignView = view;
    }

    @Override
    public void unbindView() {
        // Timers are cleared before the base unbind so that no queued runnable calls into the view
        // after it is detached.
        cancelTimers();
        super.unbindView();
    }

    @Override
    public void subscribeToEvents() {
        super.subscribeToEvents();
        // Each bus event goes to the first handler whose type it matches; types not listed are
        // ignored. The subscription is added to the base class subscriptions, which the base
        // presenter owns.
        subscriptions.add(RxEventBus.observeEvents().subscribe(new Action1<Object>() {

            @Override
            public void call(Object o) {
                if (o instanceof StoreLayoutClickedEvent) {
                    openStore((StoreLayoutClickedEvent) o);
                } else if (o instanceof PrimaryEssentialsStoreListAdapter$PrimaryEssentialsStoreLayoutClickedEvent) {
                    openPrimaryEssentialsStore((PrimaryEssentialsStoreListAdapter$PrimaryEssentialsStoreLayoutClickedEvent) o);
                } else if (o instanceof RequestedAddFavoriteStoreEvent) {
                    addFavoriteStore((RequestedAddFavoriteStoreEvent) o);
                } else if (o instanceof RequestedRemoveFavoriteStoreEvent) {
                    removeFavoriteStore((RequestedRemoveFavoriteStoreEvent) o);
                } else if (o instanceof FeaturedView.SortOptionSelectedEvent) {
                    // A new sort option re-runs onDataReady, which either reloads the model or
                    // rebuilds the state from the current items.
                    reloadCampaignContent();
                } else if (o instanceof FetchFavoriteStoresTask.FetchFavoriteStoresSuccessEvent
                        || o instanceof FetchFavoriteStoresTask.FetchFavoriteStoresFailedEvent) {
                    // Success and failure are treated alike: both save any store ids that
                    // addFavoriteStore kept while FavoriteModelManager was not yet initialized.
                    applyFavoriteStores();
                } else if (o instanceof PersonalizedPushCampaignShopNowClickedEvent) {
                    launchShopNow((PersonalizedPushCampaignShopNowClickedEvent) o);
                } else if (o instanceof FetchCampaignDataByCampaignId.FetchCampaignDataSuccessEvent) {
                    applyCampaignData((FetchCampaignDataByCampaignId.FetchCampaignDataSuccessEvent) o);
                } else if (o instanceof FetchCampaignDataByCampaignId.FetchCampaignDataFailureEvent) {
                    handleCampaignDataFailure();
                } else if (o instanceof InStoreCouponLayoutClickedEvent) {
                    trackInStoreCouponClick((InStoreCouponLayoutClickedEvent) o);
                } else if (o instanceof PersonalizedPushCampaignRAFShareLinkClickedEvent) {
                    showRafShareDialog((PersonalizedPushCampaignRAFShareLinkClickedEvent) o);
                } else if (o instanceof FetchActionBaseBonusListSuccessEvent) {
                    handleActionBaseBonusList((FetchActionBaseBonusListSuccessEvent) o);
                } else if (o instanceof FetchActionBaseBonusListFailureEvent) {
                    onActionBaseBonusListFailed();
                } else if (o instanceof ActionBaseBonusEntryEvent) {
                    assignActionBaseBonus();
                } else if (o instanceof AssignActionBaseBonusSuccessEvent) {
                    applyActionBaseBonusSuccess();
                } else if (o instanceof AssignActionBaseBonusFailureEvent) {
                    showActionBaseBonusEntryError();
                } else if (o instanceof TermsAndConditionsClickedEvent) {
                    showTermsAndConditions();
                } else if (o instanceof StoreListAdapter.FavoriteButtonClickedEvent) {
                    handleFavoriteButtonClicked((StoreListAdapter.FavoriteButtonClickedEvent) o);
                }
            }
        }));
    }

    @Override
    public void onStoreSyncCompleted(StoreSyncServiceHelper.StoreSyncCompletedEvent storeSyncCompletedEvent) {
        // The view is rebuilt only when the sync reports changes and campaign items are already
        // loaded; with no items there is nothing to refresh yet.
        if (storeSyncCompletedEvent.hasChanges()) {
            if (campaignModel.hasItems()) {
                refreshState();
            }
        }
    }

    @Override
    public void onDataReady() {
        // With no items yet, the base class refreshModel loads them; otherwise the screen is
        // rebuilt from the model and the reward banner is requested.
        if (!campaignModel.hasItems()) {
            refreshModel();
        } else {
            refreshState();
            loadActionBaseBonus();
        }
    }

    public void refreshState() {
        campaignView.attachAdapter();

        // Campaign times are compared in epoch seconds. If now lies in the active window the
        // promotion is shown, if before start a countdown begins, and otherwise the ended state is
        // shown.
        long now = System.currentTimeMillis() / 1000L;
        if (campaignModel.isActive(now)) {
            campaignModel.setSortEnabled(true);

            updateView();
        } else if (campaignModel.isUpcoming(now)) {
            long remainingTime = campaignModel.getTimeUntilStart(now);
            startCountdown(remainingTime);
        } else {
            showEmptyCampaign();
        }

        if (campaignModel.hasCampaignName()) {
            campaignView.setTitle(campaignModel.getCampaignName());
        }

        // The overlay is shown when there are no campaign store ids but coupons exist; this method
        // never hides it.
        if (ArrayHelper.isCollectionEmpty(campaignModel.getItems()) && !ArrayHelper.isCollectionEmpty(campaignModel.getCoupons())) {
            campaignView.setOverlayVisibility(View.VISIBLE);
        }

        displayTermsText();

        campaignView.showContent();
    }

    /**
     * Copies the fetched campaign into the model. Several setters hold values other than their
     * names suggest, and later code reads them back through the matching getters: getTimestamp
     * returns the action bonus id, getImageUrl returns the terms text, and isExpired returns the
     * pre-sale flag.
     */
    public void applyCampaignData(FetchCampaignDataByCampaignId.FetchCampaignDataSuccessEvent task) {
        CampaignModel campaign = task.getCampaign();
        campaignModel.setCampaignName(campaign.getCampaignName());
        campaignModel.setCampaignType(campaign.getBannerUrl());
        campaignModel.setPinned(campaign.isMobileHeroBanner());
        campaignModel.setStartTime(campaign.getStartTimeSeconds());
        campaignModel.setEndTime(campaign.getEndTimeSeconds());
        campaignModel.setShowStores(campaign.shouldShowIscbRates());
        campaignModel.setTimestamp(campaign.getActionBonusId());
        campaignModel.setPromoText(campaign.getAssignedBonusDescription());
        campaignModel.setBannerText(campaign.getAssignedBonusTitle());
        campaignModel.setHintText(campaign.getUnassignedBonusTitle());
        campaignModel.setButtonText(campaign.getUnassignedBonusDescription());
        // link for both ASB states.
        campaignModel.setLinkText(campaign.getActionBonusBackgroundUri());
        //flash sale
        campaignModel.setFlashSale(campaign.getFlashSale());
        //terms and conditions
        campaignModel.setImageUrl(campaign.getTermsAndConditions());
        //coupons
        campaignModel.setCoupons(campaign.getCoupons());
        //pre-sale
        campaignModel.setExpired(campaign.isPreSale());
        campaignModel.setBrandedTitle(campaign.isShowLogosOnly());
        campaignModel.setHeadline(campaign.getLegalDescription());
        campaignModel.setSectionTitle(campaign.getPreSaleTitle());
        //detailed
        campaignModel.setDetailed(campaign.hasPostCampaignInfo());
        campaignModel.setSubtitle(campaign.getPostCampaignTitle());
        campaignModel.setFooter(campaign.getPostCampaignDescription());
        campaignModel.setPlaceholder(campaign.getPostCampaignPhoneBannerUri());
        campaignModel.setTagline(campaign.getPostCampaignTabletBannerUri());
        campaignModel.setRecommendedCampaignId(campaign.getStoresCampaignId());
        campaignModel.setCouponCampaignId(campaign.getCouponsCampaignId());
        campaignModel.setFlashSaleCampaignId(campaign.getFlashSaleCampaignId());

        // Remove duplicate store ids while keeping their order
        List<Long> modelIds = campaign.getCampaignStoreIds() != null ? campaign.getCampaignStoreIds() : new ArrayList<Long>();
        Map<Long,Long> set = new LinkedHashMap<>();
        for(Long id: modelIds) {
            set.put(id, id);
        }
        modelIds.clear();
        modelIds.addAll(set.values());
        campaignModel.setItems(modelIds);

        //Primary essentials
        campaignModel.setStoreIdList(campaign.getPrimaryEssentialsStoreIds());

        // Example: with no store ids, no flash sale and two coupons, both this check and the one
        // below make the overlay visible; a flash sale that has its own coupons skips only the
        // second check.
        if (ArrayHelper.isCollectionEmpty(modelIds) && !ArrayHelper.isCollectionEmpty(campaignModel.getCoupons())) {
            campaignView.setOverlayVisibility(View.VISIBLE);
        }
        //we need to check not only the coupon list but also if a flash sale has specific offers
        if ((campaignModel.getFlashSale() == null) ||
                (campaignModel.getFlashSale() != null && ArrayHelper.isCollectionEmpty(campaignModel.getFlashSale().getCoupons()))) {
            if (!ArrayHelper.isCollectionEmpty(campaignModel.getCoupons())) {
                campaignView.setOverlayVisibility(View.VISIBLE);
            }
        }

        if (campaign.isPreSale()) {
            campaignView.applyButtonStyle();
        }

        // When stores are not to be shown, the view and reward banner are built right away; when
        // they are, neither is called here.
        if (!campaignModel.isShowStores()) {
            refreshState();
            loadActionBaseBonus();
        }
    }

    /**
     * Starts the count down to the campaign start.
     *
     * @param remainingMillis
     *         The remaining time in milliseconds
     */
    public final void startCountdown(long remainingMillis) {
        // Sort is disabled so updateView shows the countdown state rather than the promotion. Old
        // timers are cleared before new ones are created, so only one of each runnable is ever
        // queued.
        campaignModel.setSortEnabled(false);
        updateView();
        cancelTimers();

        startHandler = new Handler();
        startHandler.postDelayed(startRunnable, remainingMillis);

        countdownHandler = new Handler();
        countdownHandler.postDelayed(countdownRunnable, 1000L);
    }

    public void displayTermsText() {
        // The model image URL holds the terms text copied in applyCampaignData.
        campaignView.setupTerms(campaignModel.getImageUrl());
    }

    public void loadActionBaseBonus() {
        // No reward banner is loaded for pre-sale campaigns (isExpired) or campaigns with
        // post-campaign info (isDetailed). A bonus id of zero or less means the campaign has no
        // action bonus.
        if (campaignModel.isExpired() || campaignModel.isDetailed()) {
            return;
        }
        if (UserAccount.getInstance().isLoggedIn()) {
            if (campaignModel.getTimestamp() > 0) {
                // The result returns as a list success or failure event, handled by
                // handleActionBaseBonusList or onActionBaseBonusListFailed.
                FetchActionBaseBonusList task = new FetchActionBaseBonusList();
                task.start();
            }
        } else {
            // For logged out status, just show the unassigned asb banner.
            if (campaignModel.getTimestamp() > 0) {
                // mHintText holds the unassigned bonus title and the button text its description,
                // so a logged-out user sees the unassigned banner.
                campaignView.showReward(false, campaignModel.mHintText,
                        campaignModel.getButtonText(), campaignModel.getLinkText());
            }
        }
    }

    public final void saveFavoriteStores(long[] storeIds) {
        // The ids are stored, marked as favorites in the model, and then the whole state is
        // rebuilt so store items show the new flags.
        campaignModel.setStoreIds(storeIds);
        campaignModel.favoriteStores(storeIds);
        refreshState();
    }

    /**
     * Starts the task for assignActionBaseBonus that is associated with a campaign.
     */
    public final void assignActionBaseBonus() {
        // The action stays disabled while the request is in flight; only the failure path enables
        // it again, and success replaces the banner with the assigned state.
        if (UserAccount.getInstance().isLoggedIn()) {
            campaignView.setActionEnabled(false);
            AssignActionBaseBonus task = new AssignActionBaseBonus(campaignModel.getTimestamp());
            task.start();
        } else {
            // A logged-out user is asked to authenticate instead, and no request is sent.
            RxEventBus.post(new DisplayAuthenticationEvent());
        }
    }

    /**
     * Gets triggered when the assignActionBaseBonus task fails.
     */
    public final void showActionBaseBonusEntryError() {
        RxEventBus.post(new LaunchFragmentEvent(ActionBaseBonusEntryErrorDialogFragment.class, null));
        campaignView.setActionEnabled(true);
    }

    /**
     * Gets triggered when the assignActionBaseBonus task successfully returns.
     */
    public final void applyActionBaseBonusSuccess() {
        // Marks the bonus as assigned locally, so handleActionBaseBonusList still shows the
        // assigned banner if the server list does not yet include this id.
        ActionBaseBonusHelper.setBonus(campaignModel.getTimestamp(), true);
        campaignView.showReward(true, campaignModel.getPromoText(),
                campaignModel.getBannerText(), campaignModel.getLinkText());
    }

    /**
     * Gets triggered when a store is removed from the favorites.
     */
    private void removeFavoriteStore(RequestedRemoveFavoriteStoreEvent dataEvent) {
        // Only the single id from the event is passed to the model before the rebuild.
        campaignModel.favoriteStore(dataEvent.getStoreId());
        refreshState();
    }

    /**
     * Gets triggered when stores are added to the favorites.
     */
    private void addFavoriteStore(RequestedAddFavoriteStoreEvent dataEvent) {
        long[] addedStoreIds = dataEvent.getStoreIds();
        // The ids are always kept on the model. When the favorite manager is not ready yet they
        // wait there until a favorite-stores fetch event makes applyFavoriteStores save them.
        campaignModel.setStoreIds(addedStoreIds);

        if (FavoriteModelManager.isInitialized()) {
            saveFavoriteStores(addedStoreIds);
        }
    }

    private void applyFavoriteStores() {
        long[] storeIds = campaignModel.getStoreIds();
        // An empty or missing array is skipped, so no refresh runs when nothing is waiting.
        if (!ArrayHelper.isLongArrayEmpty((storeIds))) {
            saveFavoriteStores(storeIds);
        }
    }

    /**
     * Gets triggered when a sort option gets selected
     */
    private void reloadCampaignContent() {
        onDataReady();
    }

    /**
     * Gets triggered when there is a failure for the List of ASBs task.
     */
    public final void onActionBaseBonusListFailed() {
    }

    /**
     * Gets triggered when the List of ASBs task successfully returns.
     */
    public final void handleActionBaseBonusList(FetchActionBaseBonusListSuccessEvent event) {
        // A server bonus whose id equals this campaign's bonus id (compared as an int) means the
        // bonus is assigned; the local marker is then dropped because the server now reports it.
        for (ActionBaseBonusCurrentStatusResponse.ActionBaseBonus bonus : event.getBonuses()) {
            if (bonus.getId().intValue() == campaignModel.getTimestamp()) {
                ActionBaseBonusHelper.removeBonus(campaignModel.getTimestamp());
                campaignView.showReward(true, campaignModel.getPromoText(),
                        campaignModel.getBannerText(), campaignModel.getLinkText());
                return;
            }
        }

        // With no server match, the local marker from applyActionBaseBonusSuccess decides between
        // the assigned banner (promo and banner text) and the unassigned one (hint and button
        // text).
        if (ActionBaseBonusHelper.hasBonus(campaignModel.getTimestamp())) {
            campaignView.showReward(true, campaignModel.getPromoText(),
                    campaignModel.getBannerText(), campaignModel.getLinkText());
        } else {
            campaignView.showReward(false, campaignModel.mHintText,
                    campaignModel.getButtonText(), campaignModel.getLinkText());
        }
    }

    public final void handleCampaignDataFailure() {
        // With items already loaded the failed request is cancelled and the cached data stays on
        // screen; with nothing loaded the screen closes and a generic error snackbar is shown.
        if (campaignModel.hasItems()) {
            // Do not show an error. Continue with cached data.
            campaignModel.cancelRequest();
        } else {
            RxEventBus.post(new RequestedCloseFragmentEvent());
            RxEventBus.post(new ShowSnackbarEvent(new Snack.Builder(R.string.error_generic)
                    .setStyle(Snack.Style.ERROR)
                    .build()));
        }
    }

    /**
     * Each handler's callbacks are removed before the handler is nulled; the method can be called
     * any number of times, since null handlers are skipped.
     */
    public final void cancelTimers() {
        if (startHandler != null) {
            startHandler.removeCallbacks(startRunnable);
            startHandler = null;
        }

        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
            refreshHandler = null;
        }

        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
            countdownHandler = null;
        }
    }

    public final void trackInStoreCouponClick(InStoreCouponLayoutClickedEvent event) {
        // Posts a store detail event tagged with the campaign display type and this screen's
        // tracking id.
        RxEventBus.post(event.getStore().buildStoreDetailEvent(new TrackingData(campaignModel.getDisplayType(), R.string.tracking_screen_personalized_push_campaign_id)));
    }

    public final void showRafShareDialog(PersonalizedPushCampaignRAFShareLinkClickedEvent event) {
        // The share dialog is wrapped in an AuthenticatedWrapperEvent together with the model
        // title resource.
        RxEventBus.post(new AuthenticatedWrapperEvent(new ShowShareDialogEvent(event.getStoreModel()), campaignModel.getTitleResId()));
    }

    /**
     * Otto subscription: the campaign data fetch goes ahead even when loading recent shopping-trip
     * stores fails, so the campaign does not depend on that list.
     */
    @Subscribe
    public void onFetchRecentShoppingTripStoresFailedEvent(FetchRecentShoppingTripStoresFailedEvent event) {
        campaignModel.fetchCampaignData();
    }

    @Subscribe
    public void onFetchRecentShoppingTripStoresSuccess(FetchRecentShoppingTripStoresSuccessEvent event) {
        ArrayList<StoreModel> stores = event.getStores();
        // The recent stores go to the shared search tray before the campaign fetch starts.
        SearchTrayManager.INSTANCE.setStoreList(stores);
        campaignModel.fetchCampaignData();
    }

    public final void openPrimaryEssentialsStore(PrimaryEssentialsStoreListAdapter$PrimaryEssentialsStoreLayoutClickedEvent event){
        // Unlike the other store openings, the display type is passed as 0 and no source or
        // tracking parameters are added.
        RxEventBus.post(event.getStore().buildStoreDetailEvent(new TrackingData(0, R.string.tracking_screen_personalized_push_campaign_id)));
    }

    public final void launchShopNow(PersonalizedPushCampaignShopNowClickedEvent event) {
        // Browse arguments carry the recommended campaign id (set from the stores campaign id),
        // the campaign source, and the model tracking parameters.
        LaunchFragmentEvent request = event.getStore().getBrowseEvent(campaignView.getActivity(), new TrackingData(campaignModel.getDisplayType(),
                R.string.tracking_screen_personalized_push_campaign_id, 23277L));
        request.getArgs().putLong("campaign_id", campaignModel.getRecommendedCampaignId());
        request.getArgs().putString("store_external_param", campaignModel.getSource());
        RebatesCommonTrackingHelper.INSTANCE.putTrackingParams(request.getArgs(), campaignModel.getTrackingParams());
        RxEventBus.post(request);
    }

    public final void openStore(StoreLayoutClickedEvent event) {
        // Same as launchShopNow but opens store details and adds no campaign id.
        LaunchFragmentEvent storeDetailEvent = event.getStoreModel().buildStoreDetailEvent(new TrackingData(
                campaignModel.getDisplayType(), R.string.tracking_screen_personalized_push_campaign_id));
        storeDetailEvent.getArgs().putString("store_external_param", campaignModel.getSource());

        RebatesCommonTrackingHelper.INSTANCE.putTrackingParams(storeDetailEvent.getArgs(), campaignModel.getTrackingParams());
        RxEventBus.post(storeDetailEvent);
    }

    public void updateView() {
        // The item list is chosen in order: pre-sale items, then post-campaign info items with
        // their info header, then the regular items.
        if (campaignModel.isExpired()) {
            campaignView.appendItems(campaignModel.buildPreSaleItems());
        } else if (campaignModel.isDetailed()) {
            campaignView.showInfo(campaignModel.getSubtitle(), campaignModel.getFooter(),
                    campaignModel.getCampaignType(), campaignModel.mUseBrandedTitle);
            campaignView.appendItems(campaignModel.buildAltPreSaleItems());
        } else {
            campaignView.appendItems(campaignModel.buildItems());
        }

        // The sort flag also marks the state: true shows the promotion with end time in ms, and
        // false shows the countdown header with start time in ms, e.g. 1000 s becomes 1000000.
        if (campaignModel.isSortEnabled()) {
            campaignView.showPromotion(campaignModel.getCampaignType(), campaignModel.mUseBrandedTitle,
                    campaignModel.getCampaignSlug(), campaignModel.getEndTime() * 1000L);
        } else {
            campaignView.showActiveState(campaignModel.getCampaignName(),
                    campaignModel.getStartTime() * 1000L);
        }
    }

    public void showEmptyCampaign() {
        // An empty list is passed before the ended state is shown, so no campaign items are
        // offered.
        campaignView.appendItems(new ArrayList<>());
        campaignView.showExpiredState();
    }

    public final void showTermsAndConditions() {
        // TextUtils.isEmpty is true for both null and "", so the terms dialog opens only when
        // terms text was loaded.
        if (!TextUtils.isEmpty(campaignModel.getImageUrl())) {
            FragmentManager fm = campaignView.getActivity().getSupportFragmentManager();
            PersonalizedPushCampaignTermsAndConditionsDialogFragment terms =
                    PersonalizedPushCampaignTermsAndConditionsDialogFragment.Companion.newInstance(
                            campaignModel.getImageUrl());
            terms.show(fm, PersonalizedPushCampaignTermsAndConditionsDialogFragment.class.getCanonicalName());
        }
    }

    private void handleFavoriteButtonClicked(StoreListAdapter.FavoriteButtonClickedEvent dataEvent) {
        Serializable event;
        // Toggles the current state: a favorite store produces a remove event, otherwise an add
        // event with a one-element id array, the same event types that removeFavoriteStore and
        // addFavoriteStore handle. Either one is wrapped so it is posted behind authentication.
        if (dataEvent.isFavorite()) {
            event = new RequestedRemoveFavoriteStoreEvent(dataEvent.getStoreId());
        } else {
            event = new RequestedAddFavoriteStoreEvent(new long[]{dataEvent.getStoreId()});
        }
        RxEventBus.post(new AuthenticatedWrapperEvent(event, R.string.tracking_screen_personalized_push_campaign_id));
    }
}
