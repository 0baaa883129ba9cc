/*
 * Presents a store's detail screen. It listens on RxEventBus, sorts each event by type in
 * handleEvent, and reacts by updating StoreDetailModel and the BaseStoreDetailView. Loading runs
 * in steps driven by the model: the details and rewards fetch results set isDetailsLoaded or
 * isRewardLoaded and call loadNextStep. updateView then chooses between launching BrowseFragment,
 * fetching coupons or similar stores, and rendering. Favorites are toggled through the model, and
 * the heart on the view changes only once a task success event names this store, while the base
 * class's sync, data-ready and merchant-settings callbacks can lead into refreshStoreModel.
 */
package com.jalvator.presenter

import com.jalvator.R
import com.jalvator.cache.FavoriteModelManager
import com.jalvator.cache.StoreModelManager
import com.jalvator.data.UserAccount
import com.jalvator.enums.AttestationStatus
import com.jalvator.event.AuthCanceledEvent
import com.jalvator.event.AuthSuccessEvent
import com.jalvator.event.AuthenticatedWrapperEvent
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.event.RequestedAddFavoriteStoreEvent
import com.jalvator.event.RequestedRemoveFavoriteStoreEvent
import com.jalvator.event.ShowShareDialogEvent
import com.jalvator.event.SimilarStoresRAFShareLinkClickedEvent
import com.jalvator.event.StoreDetailsCouponRAFShareLinkClickedEvent
import com.jalvator.fragment.BrowseFragment
import com.jalvator.fragment.StoreDetailFragment
import com.jalvator.model.StoreDetailModel
import com.jalvator.task.AddFavoriteStoreTask
import com.jalvator.task.FetchFavoriteStoresTask
import com.jalvator.task.FetchStoreDetailsByIdTask
import com.jalvator.task.FetchStoreRewardsByIdsTask
import com.jalvator.task.RemoveFavoriteStoreTask
import com.jalvator.tracking.TrackingData
import com.jalvator.util.ArrayHelper
import com.jalvator.util.CCPAHelper
import com.jalvator.util.NetworkHelper
import com.jalvator.util.RakutenHelpManager
import com.jalvator.util.RxEventBus
import com.jalvator.util.StoreSyncServiceHelper
import com.jalvator.view.BaseStoreDetailView
import com.jalvator.widget.RakutenInformationBannerClickedEvent

abstract class BaseStoreDetailsPresenter : BaseCachePresenter {

    /**
     * Set only by the two-argument constructor; with the view-only constructor it stays
     * unassigned, and any handler that reads it then throws UninitializedPropertyAccessException.
     */
    lateinit var storeDetailModel: StoreDetailModel
    private var storeDetailView: BaseStoreDetailView

    constructor(model: StoreDetailModel, view: BaseStoreDetailView) : super(model, view) {
        storeDetailModel = model
        storeDetailView = view
    }

    /**
     * Used when there is no model to show, so the not-found dialog is shown during construction.
     */
    constructor(view: BaseStoreDetailView) : super(view) {
        storeDetailView = view
        onStoreNotFound()
    }

    private fun onAddFavoriteRequested(addFavoriteStoreEvent: RequestedAddFavoriteStoreEvent) {
        storeDetailModel.addFavorites(addFavoriteStoreEvent.storeIds)
        refreshList()
    }

    private fun onRemoveFavoriteRequested(removeFavoriteStoreEvent: RequestedRemoveFavoriteStoreEvent) {
        storeDetailModel.removeFavoriteById(removeFavoriteStoreEvent.storeId)
        refreshList()
    }

    /**
     * Routes each bus event by its runtime type to one handler; the chain stops at the first
     * match, and null or any other type falls through with no effect. Both the favorites-fetch
     * success and failure events lead to onFavoritesFetched, so a pending add goes ahead either
     * way.
     */
    private fun handleEvent(eventData: Any?) {
        if (eventData is StoreDetailFragment.FavoriteHeartClickedEvent) {
            toggleFavorite()
        } else if (eventData is AddFavoriteStoreTask.AddFavoriteStoreSucceededEvent) {
            onAddFavoriteSucceeded(eventData)
        } else if (eventData is AddFavoriteStoreTask.AddFavoriteStoreFailedEvent) {
            onAddFavoriteFailed()
        } else if (eventData is RequestedAddFavoriteStoreEvent) {
            onAddFavoriteRequested(eventData)
        } else if (eventData is RequestedRemoveFavoriteStoreEvent) {
            onRemoveFavoriteRequested(eventData)
        } else if (eventData is RemoveFavoriteStoreTask.RemoveFavoriteStoreSucceededEvent) {
            onRemoveFavoriteSucceeded(eventData)
        } else if (eventData is RemoveFavoriteStoreTask.RemoveFavoriteStoreFailedEvent) {
            onRemoveFavoriteFailed()
        } else if (eventData is FetchFavoriteStoresTask.FetchFavoriteStoresSuccessEvent) {
            onFavoritesFetched()
        } else if (eventData is FetchFavoriteStoresTask.FetchFavoriteStoresFailedEvent) {
            onFavoritesFetched()
        } else if (eventData is FetchStoreRewardsByIdsTask.FetchStoreRewardsTaskSuccessEvent) {
            onStoreRewardsFetched(eventData)
        } else if (eventData is FetchStoreRewardsByIdsTask.FetchStoreRewardsTaskFailedEvent) {
            onStoreRewardsFailed()
        } else if (eventData is StoreDetailModel.StoreNotFoundEvent) {
            onStoreNotFound()
        } else if (eventData is FetchStoreDetailsByIdTask.FetchStoreDetailsByIdSuccessEvent) {
            onStoreDetailsFetched(eventData)
        } else if (eventData is FetchStoreDetailsByIdTask.FetchStoreDetailsByIdFailedEvent) {
            onStoreDetailsFetchFailed()
        } else if (eventData is StoreDetailModel.StoreModelLoadedEvent) {
            updateView()
        } else if (eventData is RakutenInformationBannerClickedEvent) {
            openHelp()
        } else if (eventData is StoreDetailsCouponRAFShareLinkClickedEvent) {
            onCouponShareClicked(eventData)
        } else if (eventData is SimilarStoresRAFShareLinkClickedEvent) {
            onSimilarStoresShareClicked(eventData)
        } else if (eventData is AuthSuccessEvent) {
            onAuthSucceeded()
        } else if (eventData is AuthCanceledEvent) {
            onAuthCanceled()
        }
    }

    override fun onStoreSyncCompleted(storeSyncCompletedEvent: StoreSyncServiceHelper.StoreSyncCompletedEvent) {
        if (storeSyncCompletedEvent.hasChanges()) {
            val storeId = storeDetailModel.storeId
            if (storeSyncCompletedEvent.updatedIds.contains(storeId)) {
                onStoreNotFound()
            } else if (storeSyncCompletedEvent.removedIds.contains(storeId)) {
                // It's been removed, so now we'll need to refetch it from the server
                storeDetailModel.refreshStoreModel()
            }
        }
    }

    protected open fun onAddFavoriteFailed() {
        storeDetailView.showErrorSnackbar(R.string.alert_we_could_not_add_a_store)
    }

    /**
     * One task can add several stores, so the heart is set only if this store's id is among the
     * returned ids. For example, ids [5, 12] with storeId 12 set it, while [5, 7] leave the view
     * unchanged; the loop stops at the first match.
     */
    private fun onAddFavoriteSucceeded(addFavoriteStoreSucceededEvent: AddFavoriteStoreTask.AddFavoriteStoreSucceededEvent) {
        for (updatedId in addFavoriteStoreSucceededEvent.storeIds) {
            if (updatedId == storeDetailModel.storeId) {
                storeDetailView.setFavorite(true)
                break
            }
        }
    }

    /**
     * Clearing isReloaded here means a later AuthSuccessEvent will not open the privacy flow.
     */
    private fun onAuthCanceled() {
        storeDetailModel.isReloaded = false
    }

    /**
     * Acts once per set isReloaded flag, because the flag is cleared before the privacy flow
     * opens; the flow is skipped when the account's attestation status is CERTIFIED_NO.
     */
    private fun onAuthSucceeded() {
        if (storeDetailModel.isReloaded) {
            storeDetailModel.isReloaded = false
            val account = UserAccount.getInstance()
            if (account.attestationStatus != AttestationStatus.CERTIFIED_NO) {
                CCPAHelper.openPrivacyFlow(R.string.drawer_privacy_settings)
            }
        }
    }

    /**
     * Removing goes straight to the model. Adding records this store in storeIds and calls
     * addFavorite right away only when FavoriteModelManager is initialized.
     */
    private fun toggleFavorite() {
        if (storeDetailModel.isFavorite) {
            storeDetailModel.removeFavorite()
        } else {
            // storeIds is what onFavoritesFetched checks, so it is set before the initialization
            // test; that lets the add go ahead once the favorites list arrives.
            storeDetailModel.storeIds = longArrayOf(storeDetailModel.storeId)
            if (FavoriteModelManager.isInitialized()) {
                storeDetailModel.addFavorite()
            }
            //this will be checked when we get eventData in "onFavoritesFetched"
        }
    }

    /**
     * Runs on both success and failure of the favorites fetch, and adds the favorite only when
     * toggleFavorite has left a non-empty storeIds.
     */
    private fun onFavoritesFetched() {
        if (!ArrayHelper.isLongArrayEmpty(storeDetailModel.storeIds)) {
            storeDetailModel.addFavorite()
        }
    }

    /**
     * A cached model marked not accessible, as onStoreDetailsFetched leaves it, is still rendered
     * from cache. A missing model, or one still marked accessible, leads to the not-found dialog.
     */
    private fun onStoreDetailsFetchFailed() {
        val storeModel = storeDetailModel.storeModel
        if (storeModel != null && !storeModel.isAccessible) {
            updateView()
        } else {
            // Just show a 'could not find store' message as there is nothing we can do
            onStoreNotFound()
        }
    }

    /**
     * Merges the fetched store into the cached model rather than replacing it, so the cached model
     * must already exist; without it the not-found dialog is shown.
     */
    protected open fun onStoreDetailsFetched(event: FetchStoreDetailsByIdTask.FetchStoreDetailsByIdSuccessEvent) {
        val storeModel = storeDetailModel.storeModel
        if (storeModel == null) {
            onStoreNotFound()
        } else {
            val storeDetailUrl = event.store.storeDetailUrl
            val dealId = event.store.tierLevel.toLong()
            // The model is updated and flagged not accessible before StoreModelManager.addStore,
            // so the manager receives the merged state.
            storeModel.updateFrom(event.store)
            storeModel.isAccessible = false
            StoreModelManager.addStore(storeModel)
            storeDetailView.apply {
                this.storeDetailUrl =
                    storeDetailUrl
                // The view's storeId receives the fetched store's average reporting hours.
                this.storeId = dealId
            }
            storeDetailModel.isDetailsLoaded = true
            storeDetailModel.loadNextStep()
            updateView()
        }
    }

    /**
     * A failed rewards fetch does not stop loading: with a cached model the step is marked done
     * and loading continues without reward data.
     */
    private fun onStoreRewardsFailed() {
        if (storeDetailModel.storeModel == null) {
            onStoreNotFound()
        } else {
            storeDetailModel.isRewardLoaded = true
            storeDetailModel.loadNextStep()
        }
    }

    /**
     * Every returned reward goes to StoreModelManager, but only the first whose storeId matches
     * this store updates the model. For example, rewards for stores 3 and 9 with a storeModel id
     * of 9 update from the second. An empty list skips both, yet rewards are still marked loaded.
     */
    fun onStoreRewardsFetched(event: FetchStoreRewardsByIdsTask.FetchStoreRewardsTaskSuccessEvent) {
        val storeRewards = event.rewards
        val storeModel = storeDetailModel.storeModel

        // Find the reward for the store and set the reward overview information
        if (storeModel != null) {
            if (!ArrayHelper.isCollectionEmpty(storeRewards)) {
                StoreModelManager.updateRewards(storeRewards)
                for (storeReward in storeRewards) {
                    if (storeReward.storeId == storeModel.storeId) {
                        storeModel.updateFromReward(storeReward)
                        break
                    }
                }
            }
            storeDetailModel.isRewardLoaded = true
            storeDetailModel.loadNextStep()
        } else {
            onStoreNotFound()
        }
    }

    private fun openHelp() {
        RakutenHelpManager.instance.openHelpWebView()
    }

    protected open fun onRemoveFavoriteFailed() {
        storeDetailView.showErrorSnackbar(R.string.alert_we_could_not_add_a_store)
    }

    /**
     * Only the removal of this very store clears the heart; removals of other stores are ignored.
     */
    private fun onRemoveFavoriteSucceeded(event: RemoveFavoriteStoreTask.RemoveFavoriteStoreSucceededEvent) {
        if (event.favoriteStoreId == storeDetailModel.storeId) {
            storeDetailView.setFavorite(false)
        }
    }

    /**
     * The share dialog event is not posted on its own but wrapped in AuthenticatedWrapperEvent
     * together with the model's titleRes.
     */
    private fun onSimilarStoresShareClicked(event: SimilarStoresRAFShareLinkClickedEvent) {
        RxEventBus.post(
            AuthenticatedWrapperEvent(
                ShowShareDialogEvent(event.storeModel),
                storeDetailModel.titleRes
            )
        )
    }

    private fun onCouponShareClicked(event: StoreDetailsCouponRAFShareLinkClickedEvent) {
        RxEventBus.post(
            AuthenticatedWrapperEvent(
                ShowShareDialogEvent(event.coupon),
                storeDetailModel.titleRes
            )
        )
    }

    /**
     * Called after details load and on StoreModelLoadedEvent. A model with a tracking source
     * leaves for BrowseFragment, and the rendering below still runs afterwards.
     */
    protected open fun updateView() {
        val canTrackFromStore = storeDetailModel.isTrackable
        if (storeDetailModel.hasTrackingSource()) {
            launchBrowseFragment()
        } else if (!storeDetailModel.isFullyLoaded) {
            if (!storeDetailModel.isCouponsLoaded) {
                // We're going to load coupons for this store so now mark as such
                storeDetailModel.markCouponsLoaded()
            }
            if (!storeDetailModel.isSimilarStoresLoaded) {
                // Coupons are fetched when the store is trackable or a store model exists; similar
                // stores are fetched only when neither holds.
                if (canTrackFromStore || storeDetailModel.hasStoreModel()) {
                    storeDetailModel.fetchStoreCoupons()
                } else {
                    // We only want to fetch the similar stores if we can't track from here
                    storeDetailModel.fetchSimilarStores()
                }
            }
        }

        // Refreshing our current toolbar color
        storeDetailView.refreshToolbarColor()
        storeDetailView.showContent()
        storeDetailView.bindStoreDetail(storeDetailModel)
        storeDetailView.setupHeader()
        // Without a network the offline view is shown, and notifyStoreDetailReady runs only when a
        // network is available.
        if (!NetworkHelper.isNetworkAvailable) {
            storeDetailView.showNoInternetView()
        } else {
            storeDetailView.hideNoInternetView()
            notifyStoreDetailReady()
        }
    }

    protected open fun notifyStoreDetailReady() {
        storeDetailView.onStoreDetailReady()
    }

    /**
     * Shows the not-found dialog through the base view and hides loading; it never touches
     * storeDetailModel, so it also works from the view-only constructor.
     */
    private fun onStoreNotFound() {
        view.showMessageDialog(R.string.drawer_could_not_find_store_title, R.string.drawer_could_not_find_store_message)
        hideLoading()
    }

    fun trackStoreView(
        storeId: Long?,
        storeName: String?,
        storeUrlName: String?,
        trackingData: TrackingData
    ) {
        // A null storeId is tracked as 0.
        storeDetailModel.trackStoreDetailView(
            storeId ?: 0,
            storeName,
            storeUrlName,
            trackingData
        )
    }

    fun refreshStoreIfNeeded() {
        if (!storeDetailModel.needsStoreRefresh()) {
            storeDetailModel.refreshStoreModel()
        }
    }

    /**
     * isRewardLoaded is reset before the base retry runs, so it is false again while the request
     * is retried.
     */
    override fun retryRequest(errorType: Int) {
        storeDetailModel.isRewardLoaded = false
        super.retryRequest(errorType)
    }

    override fun onDataReady() {
        storeDetailModel.refreshStoreModel()
    }

    override fun onMerchantSettingsUpdated() {
        refreshStoreIfNeeded()
    }

    /**
     * The base subscriptions are registered first. This one observes the whole bus, so every
     * posted event of any type reaches handleEvent.
     */
    override fun subscribeToEvents() {
        super.subscribeToEvents()
        subscriptions.add(RxEventBus.observeEvents().subscribe { eventData: Any -> handleEvent(eventData) })
    }

    /**
     * The launch bundle is read before reset() runs; the launch itself is posted as a
     * LaunchFragmentEvent on RxEventBus.
     */
    protected open fun launchBrowseFragment() {
        val launchBundle = storeDetailModel.detailBundle
        storeDetailModel.reset()
        val event = LaunchFragmentEvent(BrowseFragment::class.java, launchBundle, R.string.drawer_privacy_settings)
        event.setAnimationType(2)
        RxEventBus.post(event)
    }
}
