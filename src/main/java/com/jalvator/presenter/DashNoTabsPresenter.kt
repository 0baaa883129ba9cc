/*
 * Builds the no-tabs dashboard by starting a set of fetches and redrawing the list from the model
 * each time a result arrives. refreshModel starts most fetches, but only once stores are synced.
 * Most results come back as events on RxEventBus, and onBusEvent routes each one to a handler. Two
 * campaign fetches instead run as coroutines on an IO scope and switch to the main thread before
 * writing into DashModel. Nearly every handler ends with loadFromCache, so the list is rebuilt
 * after each state change, while clicks become LaunchFragmentEvents or activity intents. Favorite
 * adds that arrive before favorites are initialized are held in DashModel's pinned ids plus
 * pendingFavoriteStoreId, and are sent once a favorites fetch finishes.
 */
package com.jalvator.presenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.jalvator.R
import com.jalvator.activity.rebates.RakutenRegistrationActivity
import com.jalvator.adapter.DashCarouselPagerAdapter
import com.jalvator.adapter.`HotDealsAdapter$HotDealsBrowseClickedEvent`
import com.jalvator.adapter.`HotDealsAdapter$HotDealsLayoutClickedEvent`
import com.jalvator.adapter.MultiListAdapter
import com.jalvator.adapter.StoreListAdapter
import com.jalvator.api.EndpointManager
import com.jalvator.api.responses.AdCampaignResponse
import com.jalvator.api.responses.TopPageProductCampaignResponse
import com.jalvator.cache.CouponModelManager
import com.jalvator.cache.FavoriteModelManager
import com.jalvator.cache.OptimizelyDataCacheManager
import com.jalvator.cache.StoreModelManager
import com.jalvator.cache.TrafficDataCacheManager
import com.jalvator.data.StoreBannerInfo
import com.jalvator.data.UserAccount
import com.jalvator.event.AuthSuccessEvent
import com.jalvator.event.AuthenticatedWrapperEvent
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.event.RequestedAddFavoriteStoreEvent
import com.jalvator.event.RequestedRemoveFavoriteStoreEvent
import com.jalvator.fragment.AllStoresFragment
import com.jalvator.fragment.BrowseFragment
import com.jalvator.fragment.DashFragment
import com.jalvator.fragment.MyJalvatorDetailsFragment
import com.jalvator.fragment.OnBoardingStepGuideDialogFragment
import com.jalvator.fragment.PersonalizedPushCampaignFragment
import com.jalvator.fragment.WebViewFragment
import com.jalvator.model.AdProduct
import com.jalvator.model.DashModel
import com.jalvator.model.SearchTrayManager
import com.jalvator.model.TopPageProductCampaignCarouselItemViewState
import com.jalvator.service.ScheduledCampaignJobIntentService
import com.jalvator.task.CampaignProductRepository
import com.jalvator.task.CampaignResult
import com.jalvator.task.FetchCategoriesTask
import com.jalvator.task.FetchFavoriteStoresTask
import com.jalvator.task.FetchHotDealsTask
import com.jalvator.task.FetchMyJalvatorDetailsPendingTask
import com.jalvator.task.FetchPrimaryCampaignTask
import com.jalvator.task.FetchRecentShoppingTripStoresSuccessEvent
import com.jalvator.task.FetchRecentShoppingTripStoresTask
import com.jalvator.task.FetchStoreAverageReportingHours
import com.jalvator.task.FetchStoreAverageReportingHoursSuccessEvent
import com.jalvator.task.rebates.AdCampaignProductRepository
import com.jalvator.task.rebates.AdCampaignResult
import com.jalvator.task.rebates.FetchBigProductImageTask
import com.jalvator.task.rebates.FetchBigProductImageTaskSuccess
import com.jalvator.task.rebates.FetchNewMainCarouselTaskSuccess
import com.jalvator.task.rebates.FetchSecondaryCarouselTaskSuccessEvent
import com.jalvator.task.rebates.PingMobileEvent
import com.jalvator.tracking.RebatesCommonTrackingHelper
import com.jalvator.tracking.TrackingData
import com.jalvator.util.AppboyHelper
import com.jalvator.util.ArrayHelper
import com.jalvator.util.DeepLinkingHelper
import com.jalvator.util.JalvatorHelpManager
import com.jalvator.util.MobileWebHelper
import com.jalvator.util.NavigationManager
import com.jalvator.util.OnBoardingMissionHelper
import com.jalvator.util.PrimaryCampaignHelper
import com.jalvator.util.RxEventBus
import com.jalvator.util.SharedPreferencesHelper
import com.jalvator.util.StoreUtils
import com.jalvator.util.StringHelper
import com.jalvator.util.WebUtils
import com.jalvator.util.managers.FavoriteApiManager
import com.jalvator.util.managers.SignUpBonusDialogManager
import com.jalvator.view.CategoryView
import com.jalvator.view.DashNoTabsView
import com.jalvator.view.FeaturedView
import com.squareup.otto.Subscribe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.Serializable

class DashNoTabsPresenter(
    model: DashModel,
    view: DashNoTabsView,
    val campaignProductRepository: CampaignProductRepository,
    val adCampaignProductRepository: AdCampaignProductRepository,
) : BaseFeaturedPresenter(model, view) {

    /**
     * SupervisorJob keeps one failing campaign coroutine from cancelling the other children of the
     * scope. The scope defaults to Dispatchers.IO, so handlers must switch to Main before they
     * touch the model or view.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job + Dispatchers.IO)

    /**
     * The base subscriptions are set up first, then two more are added to the shared subscriptions
     * container. The sign-up bonus stream is subscribed with an empty consumer, so nothing here
     * reacts to its emissions.
     */
    override fun subscribeToEvents() {
        super.subscribeToEvents()

        subscriptions.addAll(
            RxEventBus.observeEvents().subscribe { event -> onBusEvent(event) },
            SignUpBonusDialogManager.INSTANCE.observeSignUpBonus().subscribe { },
        )
    }

    /**
     * Casts the model held by BaseFeaturedPresenter. A model of any other type throws
     * ClassCastException the first time this is read.
     */
    private val dashModel: DashModel
        get() = model as DashModel

    private val dashView: DashNoTabsView
        get() = view as DashNoTabsView

    /**
     * Dispatches by runtime type, and events that match no branch are ignored. Fetch tasks and
     * adapters post their results and clicks here, so this is where most of the presenter's
     * behaviour begins.
     */
    private fun onBusEvent(event: Any?) {
        when (event) {
            is ScheduledCampaignJobIntentService.ScheduledCampaignChangedEvent -> onScheduledCampaignChanged()

            is AuthSuccessEvent -> {
                // clearUserData starts the hot-deals fetch. That refresh is requested before the
                // login follow-up work in onUserAuthenticated.
                clearUserData()
                onUserAuthenticated()
            }

            is MultiListAdapter.LoginButtonClickedEvent -> launchRakutenLogin()

            is MultiListAdapter.RegisterButtonClickedEvent -> launchRakutenRegistration()

            is FetchNewMainCarouselTaskSuccess -> onNewMainCarouselSuccess(event)

            is FetchSecondaryCarouselTaskSuccessEvent -> onSecondaryCarouselSuccess()

            is FetchPrimaryCampaignTask.FetchPrimaryCampaignSuccessEvent -> onPrimaryCampaignSuccess()

            is FetchPrimaryCampaignTask.FetchPrimaryCampaignNoContentEvent -> onPrimaryCampaignNoContent()

            is StoreListAdapter.FavoriteButtonClickedEvent -> onFavoriteButtonClicked(event)

            is RequestedRemoveFavoriteStoreEvent -> removeFavoriteStore(event)

            is FetchFavoriteStoresTask.FetchFavoriteStoresSuccessEvent,
            is FetchFavoriteStoresTask.FetchFavoriteStoresFailedEvent,
            -> undoPendingFavorite()

            is RequestedAddFavoriteStoreEvent -> addFavoriteStore(event)

            is FeaturedView.FavoriteSortOptionSelectedEvent -> onFavoriteSortOptionSelected()

            is FeaturedView.HotDealsSortOptionSelectedEvent -> onHotDealsSortOptionSelected()

            is FetchHotDealsTask.FetchHotDealsSuccessEvent -> onHotDealsSuccess()

            is FetchHotDealsTask.FetchHotDealsFailedEvent -> onHotDealsFailed()

            is `HotDealsAdapter$HotDealsLayoutClickedEvent` -> onHotDealsLayoutClicked(event)

            is `HotDealsAdapter$HotDealsBrowseClickedEvent` -> onHotDealsBrowseClicked(event)

            is DashCarouselPagerAdapter.DashCarouselItemClickedEvent -> onCarouselItemClicked(event)

            is MultiListAdapter.PrimaryCampaignShowMoreButtonClickedEvent -> onPrimaryCampaignShowMoreClicked()

            is MultiListAdapter.AddFavoriteStoreButtonClickedEvent -> onAddFavoriteStoreClicked(event)

            is MultiListAdapter.OnBoardingStepClickedEvent -> showOnBoardingStepGuide(event)

            is MultiListAdapter.OnBoardingGuidBannerClickedEvent -> openHelpPage()

            is FetchMyJalvatorDetailsPendingTask.FetchMyJalvatorDetailsPendingSuccessEvent -> onMyJalvatorDetailsPendingSuccess(
                event,
            )

            is MultiListAdapter.OnBoardingStepGuideClickedEvent -> openMyJalvatorDetails(event)

            is FetchStoreAverageReportingHoursSuccessEvent -> onStoreAverageReportingHoursSuccess(
                event,
            )

            is MultiListAdapter.OnBoardingCloseButtonClickedEvent -> onOnBoardingCloseClicked()

            is MultiListAdapter.OnBoardingGoToGuidePageClickedEvent -> openOnBoardingGuidePage()

            is FetchBigProductImageTaskSuccess -> onBigProductImageSuccess(event)

            is FetchCategoriesTask.FetchCategoriesSuccessEvent -> onCategoriesSuccess()

            is CategoryView.CategoryClickedEvent -> onCategoryClicked(event)

            is MultiListAdapter.AdCampaignProductClickEvent -> openAdProduct(event.product)

            is MultiListAdapter.AdCampaignProductCtaButtonClickEvent -> openCtaUrl(event.buttonText)

            is MultiListAdapter.CampaignProductClickEvent -> openTopPageProduct(event.state)
        }
    }

    /**
     * Called when the base presenter's favorites load finishes, so the list is rebuilt with the
     * new favorites.
     */
    override fun onFavoritesFetched() {
        loadFromCache()
    }

    /**
     * The data fetches run only when StoreModelManager reports a sync, and otherwise the whole
     * refresh is skipped. The mobile ping is checked on every call either way. Each fetch reports
     * back on its own through the bus or a coroutine, so the list may redraw several times in any
     * order.
     */
    override fun refreshModel() {
        if (StoreModelManager.isSynced()) {
            clearUserData()
            refreshStoreBanners()
            resetHotDeals()
            resetCarousels()
            fetchRecentTrips()
            fetchBigProductImage()
            fetchCategories()
            fetchTopPageProductCampaign()
            fetchAdCampaign()
        }
        firePingMobileEvent()
    }

    /**
     * Does nothing unless the view is in list mode. Items are stored in the model first, because
     * buildMultiListItems builds its output from model state, including the pieces set by the
     * fetch handlers.
     */
    override fun setListItems(items: List<*>?) {
        if (isListView()) {
            dashModel.setItems(items)
            val multiListItems = dashModel.buildMultiListItems()
            dashView.appendItems(multiListItems)
        }
    }

    /**
     * Only starts the main-carousel fetch. onNewMainCarouselSuccess handles the result.
     */
    private fun resetCarousels() {
        dashModel.fetchNewMainCarousel()
    }

    /**
     * Only starts the hot-deals fetch. Its success and failed events both lead to loadFromCache.
     */
    private fun clearUserData() {
        dashModel.fetchHotDeals()
    }

    /**
     * Only starts the primary-campaign fetch. Both its success and no-content events lead to
     * loadFromCache.
     */
    private fun resetHotDeals() {
        dashModel.fetchPrimaryCampaign()
    }

    /**
     * Fetches only for a logged-in user while SearchTrayManager holds no store list.
     * onFetchRecentShoppingTripStoresSuccess stores the fetched list there, and that stored list
     * is what this null check looks at.
     */
    private fun fetchRecentTrips() {
        if (UserAccount.getInstance().isLoggedIn) {
            Timber.d("fetchRecentTrips")
            if (SearchTrayManager.INSTANCE.getStoreList() == null) {
                dashModel.fetchRecentShoppingTripStores()
            }
        }
    }

    /**
     * Only starts the secondary-carousel fetch. onSecondaryCarouselSuccess handles the result.
     */
    private fun refreshStoreBanners() {
        dashModel.fetchSecondaryCarousel()
    }

    /**
     * The repository call runs on the IO scope. Only a CampaignSuccessResponse reaches the model,
     * on the main thread, and every other result is dropped with no redraw.
     */
    private fun fetchTopPageProductCampaign() {
        scope.launch {
            when (val result = campaignProductRepository.fetch()) {
                is CampaignResult.CampaignSuccessResponse -> {
                    withContext(Dispatchers.Main) {
                        onTopPageProductCampaignSuccess(result.response)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Works like fetchTopPageProductCampaign. Only an AdCampaignSuccessResponse is passed on, on
     * the main thread, and every other result is ignored.
     */
    private fun fetchAdCampaign() {
        scope.launch {
            when (val result = adCampaignProductRepository.fetch()) {
                is AdCampaignResult.AdCampaignSuccessResponse -> {
                    withContext(Dispatchers.Main) {
                        onAdCampaignFetched(result.response)
                    }
                }

                else -> {}
            }
        }
    }

    private fun firePingMobileEvent() {
        Timber.d("PingMobileEvent fireMobileEvent: %s", TrafficDataCacheManager.shouldRefresh())
        val isBranchDeepLinkCampaignEmpty =
            TextUtils.isEmpty(SharedPreferencesHelper.getBranchDeepLinkCampaign())
        val isAdjustDeepLinkCampaignEmpty =
            TextUtils.isEmpty(SharedPreferencesHelper.getAdjustDeepLinkCampaign())
        // The ping fires when the traffic cache wants a refresh or when either stored deep-link
        // campaign value is non-empty. For example, if shouldRefresh is false and only the second
        // stored campaign is non-empty, the ping still fires. If shouldRefresh is false and both
        // values are empty, nothing is sent.
        if (TrafficDataCacheManager.shouldRefresh() || !isBranchDeepLinkCampaignEmpty || !isAdjustDeepLinkCampaignEmpty) {
            Timber.d("PingMobileEvent DashNoTabsPresenter.requestData()")
            val fireEventTask = PingMobileEvent()
            // The constant tags which caller started this ping task.
            fireEventTask.run(DASH_NO_TAB_PRESENTER_FIRE_MOBILE_EVENT)
        }
    }

    private fun fetchBigProductImage() {
        FetchBigProductImageTask().run()
    }

    private fun fetchCategories() {
        FetchCategoriesTask().run()
    }

    /**
     * Runs on the main thread through withContext. The ad campaign is stored before the list is
     * rebuilt, so the rebuild includes it.
     */
    private fun onAdCampaignFetched(response: AdCampaignResponse) {
        Timber.d("fetchData FetchAdCampaignProductTaskSuccess => %s", response)
        dashModel.setAdCampaign(response)
        loadFromCache()
    }

    private fun onBigProductImageSuccess(event: FetchBigProductImageTaskSuccess) {
        dashModel.setBigProductImage(event.response)
        loadFromCache()
    }

    private fun onCategoriesSuccess() {
        loadFromCache()
    }

    private fun onTopPageProductCampaignSuccess(response: TopPageProductCampaignResponse) {
        Timber.d("fetchData FetchTopPageProductCampaignTask onFetchTopPageProductCampaignTaskSuccess")
        dashModel.setCampaignCarouselState(response)
        loadFromCache()
    }

    private fun onCategoryClicked(event: CategoryView.CategoryClickedEvent) {
        // TrackingData(0) carries no event id. The category launch event gets a product-trail
        // tracking parameter before it is posted.
        val fragmentEvent = event.category.createLaunchEvent(TrackingData(0))
        RebatesCommonTrackingHelper.putTrackingParam(
            fragmentEvent.args,
            StringHelper.getString(R.string.tracking_param_key_product_trail_id),
            StringHelper.getString(R.string.productTrailCategory),
        )
        RxEventBus.post(fragmentEvent)
    }

    private fun onHotDealsBrowseClicked(event: `HotDealsAdapter$HotDealsBrowseClickedEvent`) {
        // Builds a browse launch for the clicked coupon, tagged with the hot-deals tracking event.
        val fragmentEvent =
            event.coupon.createBrowseEvent(TrackingData(0, R.string.tracking_event_hot_deals, 22389L))

        val filterStoreId = CouponModelManager.getFilterStoreId()
        // The store-id tracking parameter is added only for a positive filter store id, so 0 or a
        // negative id leaves it out.
        if (filterStoreId > 0) {
            RebatesCommonTrackingHelper.putTrackingParam(
                fragmentEvent.args,
                StringHelper.getString(R.string.tracking_param_key_store_id),
                StringHelper.getString(R.string.tracking_param_campaignId, filterStoreId),
            )
        }

        // Unlike the store id, campaign_id is written on every click, whatever value the filter
        // coupon id holds.
        fragmentEvent.args.putLong(
            "campaign_id",
            CouponModelManager.getFilterCouponId(),
        )
        RxEventBus.post(fragmentEvent)
    }

    private fun onHotDealsLayoutClicked(event: `HotDealsAdapter$HotDealsLayoutClickedEvent`) {
        val fragmentEvent =
            event.coupon.createStoreDetailEvent(TrackingData(0, R.string.tracking_event_hot_deals, 22389L))

        val filterStoreId = CouponModelManager.getFilterStoreId()
        // This parameter goes under the product-trail key, with the filter store id formatted
        // through the campaignId string. A non-positive store id adds nothing.
        if (filterStoreId > 0) {
            RebatesCommonTrackingHelper.putTrackingParam(
                fragmentEvent.args,
                StringHelper.getString(R.string.tracking_param_key_product_trail_id),
                StringHelper.getString(R.string.tracking_param_campaignId, filterStoreId),
            )
        }

        RxEventBus.post(fragmentEvent)
    }

    private fun onHotDealsSortOptionSelected() {
        loadFromCache()
    }

    /**
     * Does nothing when the view has no activity. The activity is given the login URL and a title,
     * where a missing title string becomes empty.
     */
    private fun launchRakutenLogin() {
        dashView.getActivity()?.let { activity ->
            val intent =
                RakutenRegistrationActivity.createIntent(activity).apply {
                    putExtra(
                        "url",
                        EndpointManager.getInstance().rakutenOminiLoginUrl,
                    )
                    putExtra(
                        "title",
                        StringHelper.getString(R.string.rakuten_login_config_id_label)
                            .orEmpty(),
                    )
                }

            // The registration flow below uses the same request code, 2701, so whatever handles
            // the result sees the same code for both.
            activity.startActivityForResult(intent, 2701)
            activity.overridePendingTransition(
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left,
            )
        }
    }

    /**
     * The choice between two screens follows PrimaryCampaignHelper.openInWebview.
     */
    private fun onPrimaryCampaignShowMoreClicked() {
        if (PrimaryCampaignHelper.openInWebview) {
            // In web view mode, an empty campaign URL means the click does nothing at all.
            if (!TextUtils.isEmpty(PrimaryCampaignHelper.campaignUrl)) {
                val args = Bundle()
                // The campaign URL is first passed through the event-URL builder and then
                // compacted for mobile web.
                args.putString(
                    "url",
                    MobileWebHelper.buildUrlCompact(
                        WebUtils.buildEventUrl(PrimaryCampaignHelper.campaignUrl),
                        true,
                        false,
                    ),
                )
                args.putString("title", PrimaryCampaignHelper.campaignName)
                RebatesCommonTrackingHelper.putTrackingParam(
                    args,
                    StringHelper.getString(R.string.tracking_param_key_product_trail_id),
                    StringHelper.getString(R.string.tracking_param_campaignId, PrimaryCampaignHelper.campaignId),
                )

                val fragmentEvent =
                    LaunchFragmentEvent(
                        WebViewFragment::class.java,
                        args,
                        R.string.tracking_event_dash_editorial,
                    )
                fragmentEvent.setAnimationType(1)
                RxEventBus.post(fragmentEvent)
            }
        } else {
            // This branch always launches the campaign fragment with the campaign id, name and
            // source, and it does not check whether the URL is empty.
            val args = Bundle()
            args.putLong(
                "campaign_id",
                PrimaryCampaignHelper.campaignId,
            )
            args.putString(
                "title",
                PrimaryCampaignHelper.campaignName,
            )
            args.putInt(
                "EXTRA_SOURCE",
                R.string.tracking_event_primary_campaign,
            )
            RebatesCommonTrackingHelper.putTrackingParam(
                args,
                StringHelper.getString(R.string.tracking_param_key_product_trail_id),
                StringHelper.getString(R.string.tracking_param_campaignId, PrimaryCampaignHelper.campaignId),
            )

            val fragmentEvent =
                LaunchFragmentEvent(
                    PersonalizedPushCampaignFragment::class.java,
                    args,
                    R.string.tracking_event_primary_campaign,
                )
            fragmentEvent.setAnimationType(1)
            RxEventBus.post(fragmentEvent)
        }
    }

    /**
     * Mirrors launchRakutenLogin but passes the register URL and register label. It also does
     * nothing when no activity is attached.
     */
    private fun launchRakutenRegistration() {
        dashView.getActivity()?.let { activity ->
            val intent =
                RakutenRegistrationActivity.createIntent(activity).apply {
                    putExtra(
                        "url",
                        EndpointManager.getInstance().rakutenOminiRegisterUrl,
                    )
                    putExtra(
                        "title",
                        StringHelper.getString(R.string.rakuten_register_config_id_label)
                            .orEmpty(),
                    )
                }

            activity.startActivityForResult(intent, 2701)
            activity.overridePendingTransition(
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left,
            )
        }
    }

    /**
     * Once favorites are initialized, the add is sent right away and the list is rebuilt.
     */
    private fun addFavoriteStore(event: RequestedAddFavoriteStoreEvent) {
        if (FavoriteModelManager.isInitialized()) {
            FavoriteApiManager.addFavoriteStoresDefault(
                true,
                event.storeIds,
                R.string.tracking_event_hearting_clicked,
                event.source,
            )
            loadFromCache()
            return
        }

        // Before initialization the request is held: the source string goes into
        // pendingFavoriteStoreId and the ids are pinned in the model. undoPendingFavorite later
        // sends both once a favorites fetch succeeds or fails.
        pendingFavoriteStoreId = event.source
        dashModel.setPinnedStoreIds(event.storeIds)
    }

    /**
     * Removal is sent at once with no initialization check, and then the list is rebuilt.
     */
    private fun removeFavoriteStore(event: RequestedRemoveFavoriteStoreEvent) {
        FavoriteApiManager.removeFavoriteStore(true, event.storeId, event.source)
        loadFromCache()
    }

    /**
     * Skipped when no view is attached. The task's success or no-content event comes back through
     * onBusEvent and redraws the list.
     */
    private fun onScheduledCampaignChanged() {
        if (view != null) {
            val task = FetchPrimaryCampaignTask()
            task.run()
        }
    }

    private fun onUserAuthenticated() {
        val account = UserAccount.getInstance()
        // A logged-in user with a positive pending amount and no paid amount is moved straight to
        // the last onboarding step. For example, pending 500 and paid 0 gives STEP_END.
        if (account.isLoggedIn() && account.getPendingAmountPreference() > 0f && account.getPaidAmountPreference() <= 0f) {
            OnBoardingMissionHelper.setMissionStep(OnBoardingMissionHelper.STEP_END)
        }

        // The variation is fetched before the check below reads it.
        OptimizelyDataCacheManager.INSTANCE.fetchVariation10944()

        // The recent-trips fetch starts only for a logged-in user with no pending or paid amount
        // who is in variant A. For example, pending 0, paid 0 and variant A starts the fetch.
        // Pending 500 skips it, since that user was already set to STEP_END above.
        if (account.isLoggedIn() && account.getPendingAmountPreference() <= 0F && account.getPaidAmountPreference() <= 0F &&
            OPTIMIZELY_DATA_CACHE_RJP_10944_VARIANT_A == OptimizelyDataCacheManager.INSTANCE.getVariation10944()
        ) {
            val task = FetchRecentShoppingTripStoresTask()
            task.run()
        }
    }

    private fun onHotDealsSuccess() {
        loadFromCache()
    }

    private fun onHotDealsFailed() {
        loadFromCache()
    }

    private fun onSecondaryCarouselSuccess() {
        Timber.d("fetchData FetchSecondaryCarouselTask onFetchSecondaryCarouselTaskSuccess")
        loadFromCache()
    }

    private fun onPrimaryCampaignSuccess() {
        loadFromCache()
    }

    private fun onPrimaryCampaignNoContent() {
        loadFromCache()
    }

    /**
     * The bonuses are stored before loadFromCache so the rebuilt list contains the new carousel.
     */
    private fun onNewMainCarouselSuccess(event: FetchNewMainCarouselTaskSuccess) {
        Timber.d("fetchData FetchNewMainCarouselTaskSuccess => %s", event.bonuses.size)
        dashModel.setMainCarouselItems(event.bonuses)
        loadFromCache()
    }

    /**
     * This is an Otto subscriber, so it is delivered through that bus and not through onBusEvent.
     */
    @Subscribe
    fun onFetchRecentShoppingTripStoresSuccess(event: FetchRecentShoppingTripStoresSuccessEvent) {
        val storelists = event.stores
        // The list is cached whatever its contents. That cached value is what fetchRecentTrips
        // checks for null.
        SearchTrayManager.INSTANCE.setStoreList(storelists)

        // The onboarding mission moves forward only in variant A with at least one trip store. It
        // is never moved back from STEP_END. The first store in the list supplies both the name
        // and the id used to fetch reporting hours.
        if (OPTIMIZELY_DATA_CACHE_RJP_10944_VARIANT_A == OptimizelyDataCacheManager.INSTANCE.getVariation10944() &&
            !ArrayHelper.isCollectionEmpty(storelists)
        ) {
            if (OnBoardingMissionHelper.getMissionStep() != OnBoardingMissionHelper.STEP_END) {
                OnBoardingMissionHelper.setMissionStep(OnBoardingMissionHelper.STEP_MIDDLE)
                OnBoardingMissionHelper.setFirstStoreName(storelists[0].storeName)

                val fetchStoreAverageReportingHoursTask =
                    FetchStoreAverageReportingHours(storelists[0].storeId)
                // onStoreAverageReportingHoursSuccess handles the result, and it checks for
                // STEP_MIDDLE, which was set just above.
                fetchStoreAverageReportingHoursTask.run()
            }
        }

        // The list is rebuilt even when the mission state did not change.
        loadFromCache()
    }

    private fun onStoreAverageReportingHoursSuccess(event: FetchStoreAverageReportingHoursSuccessEvent) {
        // Acts only while the mission is still at STEP_MIDDLE, so a result that arrives after the
        // step moved to STEP_END is ignored.
        if (OPTIMIZELY_DATA_CACHE_RJP_10944_VARIANT_A == OptimizelyDataCacheManager.INSTANCE.getVariation10944() &&
            OnBoardingMissionHelper.getMissionStep() == OnBoardingMissionHelper.STEP_MIDDLE
        ) {
            // A null value counts as 0. For example, 0 or null stores an empty string, while 36 is
            // formatted by StoreUtils.
            val averageReportingHours = event.averageReportingHours ?: 0L
            if (averageReportingHours > 0) {
                OnBoardingMissionHelper.setAverageReportHours(StoreUtils.formatAverageReportingHours(averageReportingHours))
            } else {
                OnBoardingMissionHelper.setAverageReportHours("")
            }
            // This is set whether or not hours were available.
            OnBoardingMissionHelper.setHasShoppingTrip(true)
            loadFromCache()
        }
    }

    private fun onMyJalvatorDetailsPendingSuccess(event: FetchMyJalvatorDetailsPendingTask.FetchMyJalvatorDetailsPendingSuccessEvent) {
        // In variant A, any non-empty rewards list ends the mission. Without rewards, or outside
        // the variant, the state and the list stay as they are.
        if (OPTIMIZELY_DATA_CACHE_RJP_10944_VARIANT_A == OptimizelyDataCacheManager.INSTANCE.getVariation10944()) {
            if (!ArrayHelper.isCollectionEmpty(event.rewards)) {
                OnBoardingMissionHelper.setMissionStep(OnBoardingMissionHelper.STEP_END)
                loadFromCache()
            }
        }
    }

    @Subscribe
    fun onNewsFeedRefresh(event: AppboyHelper.UpdateBadgeCountEvent?) {
        dashView.updateNewsFeedMenuItem()
    }

    /**
     * STEP_MIDDLE opens the details screen in tracking mode, and STEP_END opens it in pending
     * mode. Any other step makes the click do nothing.
     */
    private fun openMyJalvatorDetails(event: MultiListAdapter.OnBoardingStepGuideClickedEvent) {
        if (event.missionStep == OnBoardingMissionHelper.STEP_MIDDLE) {
            val args = Bundle()
            args.putSerializable(
                "keyMode",
                MyJalvatorDetailsFragment.JalvatorDetailsMode.TRACKING,
            )
            val fragmentEvent =
                LaunchFragmentEvent(
                    MyJalvatorDetailsFragment::class.java,
                    args,
                    R.string.tracking_event_dash_onboarding_guide_view,
                )
            fragmentEvent.setAnimationType(1)
            RxEventBus.post(fragmentEvent)
        }
        if (event.missionStep == OnBoardingMissionHelper.STEP_END) {
            val args = Bundle()
            args.putSerializable(
                "keyMode",
                MyJalvatorDetailsFragment.JalvatorDetailsMode.PENDING,
            )
            val fragmentEvent =
                LaunchFragmentEvent(
                    MyJalvatorDetailsFragment::class.java,
                    args,
                    R.string.tracking_event_dash_onboarding_guide_cashback_view,
                )
            fragmentEvent.setAnimationType(1)
            RxEventBus.post(fragmentEvent)
        }
    }

    /**
     * Opens the product URL in BrowseFragment, with its store id.
     */
    private fun openTopPageProduct(state: TopPageProductCampaignCarouselItemViewState) {
        val args = Bundle()
        args.putString("product_url", state.url)
        args.putLong("store_id", state.storeId)
        val fragmentEvent =
            LaunchFragmentEvent(
                BrowseFragment::class.java,
                args,
            )
        fragmentEvent.setAnimationType(1)
        RxEventBus.post(fragmentEvent)
    }

    /**
     * Same launch as openTopPageProduct, but it reads from an ad product.
     */
    private fun openAdProduct(product: AdProduct) {
        val args = Bundle()
        args.putString("product_url", product.productUrl)
        args.putLong("store_id", product.storeId)
        val fragmentEvent =
            LaunchFragmentEvent(
                BrowseFragment::class.java,
                args,
            )
        fragmentEvent.setAnimationType(1)
        RxEventBus.post(fragmentEvent)
    }

    /**
     * An empty string posts nothing. A non-empty one opens in a WebViewFragment with no title or
     * tracking event.
     */
    private fun openCtaUrl(ctaUrl: String) {
        if (ctaUrl.isNotEmpty()) {
            val args = Bundle()
            args.putString(
                "url",
                ctaUrl,
            )
            val fragmentEvent =
                LaunchFragmentEvent(
                    WebViewFragment::class.java,
                    args,
                )
            fragmentEvent.setAnimationType(1)
            RxEventBus.post(fragmentEvent)
        }
    }

    private fun onAddFavoriteStoreClicked(event: MultiListAdapter.AddFavoriteStoreButtonClickedEvent) {
        // Mode 2 opens the all-stores screen and leaves the model unchanged. Every other mode
        // expands the favorites section in place and redraws.
        if (event.mode == 2) {
            RxEventBus.post(
                LaunchFragmentEvent(
                    AllStoresFragment::class.java,
                    R.string.tracking_event_hearting_page_menu_list,
                ),
            )
            return
        }

        dashModel.setShowAllFavorites(true)
        loadFromCache()
    }

    /**
     * Only redraws the list. Any change to onboarding visibility is read from state that is not
     * set here.
     */
    private fun onOnBoardingCloseClicked() {
        loadFromCache()
    }

    private fun openOnBoardingGuidePage() {
        val args = Bundle()
        args.putString("title", StringHelper.getString(R.string.feedback_help_page))
        args.putString("url", JalvatorHelpManager.getInstance().feedbackHelpUrl)

        // The tracking event 0 means no tracking id is passed for this launch.
        val fragmentEvent =
            LaunchFragmentEvent(
                WebViewFragment::class.java,
                args,
                0,
            )
        fragmentEvent.setAnimationType(1)
        RxEventBus.post(fragmentEvent)
    }

    /**
     * Opens the payment help URL, with explicit enter, exit, pop-enter and pop-exit slide
     * animations.
     */
    private fun openHelpPage() {
        val args = Bundle()
        args.putString("title", StringHelper.getString(R.string.my_jalvator_help))
        args.putString(
            "url",
            JalvatorHelpManager.getInstance().paymentHelpUrl,
        )

        val fragmentEvent =
            LaunchFragmentEvent(
                WebViewFragment::class.java,
                args,
                R.string.tracking_dash_onboarding_help_event,
            )

        fragmentEvent.setAnimations(
            R.anim.slide_in_from_right,
            R.anim.slide_out_to_left,
            R.anim.slide_in_from_left,
            R.anim.slide_out_to_right,
        )
        RxEventBus.post(fragmentEvent)
    }

    private fun showOnBoardingStepGuide(event: MultiListAdapter.OnBoardingStepClickedEvent) {
        // The guide dialog is shown on the activity's fragment manager, tagged with its class's
        // canonical name.
        val ft = dashView.getActivity().supportFragmentManager
        val stepDialog = OnBoardingStepGuideDialogFragment.newInstance(event.stepIndex)
        stepDialog.show(ft, OnBoardingStepGuideDialogFragment::class.java.canonicalName)
    }

    /**
     * A banner with an action URL is turned into an intent. When that intent maps to a fragment
     * launch it is posted on the bus, and otherwise the activity is started with CLEAR_TOP. A
     * banner without a URL gets the model's banner event. Nothing happens when there is no
     * activity, or when the URL builds no intent.
     */
    private fun onCarouselItemClicked(event: DashCarouselPagerAdapter.DashCarouselItemClickedEvent) {
        val storeBannerInfo: StoreBannerInfo = event.banner
        val model = dashModel
        val context: Context? = dashView.getActivity()
        if (context != null) {
            val deepLinkUrl = storeBannerInfo.actionUrl
            if (!TextUtils.isEmpty(deepLinkUrl)) {
                val intent =
                    DeepLinkingHelper.buildIntentFromUrlString(
                        context,
                        deepLinkUrl,
                        false,
                        R.string.tracking_event_primary_campaign,
                        23071L,
                    )
                if (intent != null) {
                    val fragmentEvent =
                        NavigationManager.parseLaunchFragmentEvent(intent, R.string.tracking_event_primary_campaign)
                    if (fragmentEvent != null) {
                        if (DashFragment::class.java.name == fragmentEvent.fragmentClass.name) {
                            // Already on the dashboard: post the wrapped event instead of relaunching it
                            fragmentEvent.args?.getSerializable("event_to_post")?.let { RxEventBus.post(it) }
                        } else {
                            RxEventBus.post(fragmentEvent)
                        }
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        context.startActivity(intent)
                    }
                }
            } else {
                RxEventBus.post(
                    model.createBannerEvent(storeBannerInfo, R.string.tracking_event_primary_campaign),
                )
            }
        }
    }

    private fun onFavoriteButtonClicked(event: StoreListAdapter.FavoriteButtonClickedEvent) {
        val storeId = event.storeId
        Timber.d("onFavoriteButtonClicked => storeId: %s isFavorited: %s", storeId, event.isFavorite)

        // Toggles: a store that is already a favorite becomes a remove request, and any other
        // store becomes an add request with a one-element id array.
        val wrapperEventArgument: Serializable =
            if (event.isFavorite) {
                RequestedRemoveFavoriteStoreEvent(storeId, event.externalParam)
            } else {
                RequestedAddFavoriteStoreEvent(longArrayOf(storeId), event.externalParam)
            }

        // The request is wrapped so it goes through authentication first. The wrapped request
        // types are the ones onBusEvent sends to removeFavoriteStore and addFavoriteStore.
        val wrapperEvent =
            AuthenticatedWrapperEvent(
                wrapperEventArgument,
                R.string.tracking_event_hearting_page_menu_list,
            )
        RxEventBus.post(wrapperEvent)
    }

    /**
     * Runs after a favorites fetch either succeeds or fails. If ids were pinned while favorites
     * were uninitialized, they are sent with the saved source, and then both the ids and the
     * source are cleared so they are not sent twice.
     */
    private fun undoPendingFavorite() {
        if (!ArrayHelper.isLongArrayEmpty(dashModel.getPinnedStoreIds())) {
            FavoriteApiManager.addFavoriteStoresDefault(
                true,
                dashModel.getPinnedStoreIds(),
                R.string.tracking_event_hearting_clicked,
                pendingFavoriteStoreId,
            )
            dashModel.setPinnedStoreIds(null)
            pendingFavoriteStoreId = null
            loadFromCache()
        }
    }

    private fun onFavoriteSortOptionSelected() {
        loadFromCache()
    }

    /**
     * Holds the source of a deferred add. It is set only by addFavoriteStore and cleared in
     * undoPendingFavorite.
     */
    private var pendingFavoriteStoreId: String? = null

    companion object {
        private const val DASH_NO_TAB_PRESENTER_FIRE_MOBILE_EVENT =
            "DASH_NO_TAB_PRESENTER_FIRE_MOBILE_EVENT"
        /**
         * The value compared against the cached variation. Only this variant runs the
         * onboarding-mission logic.
         */
        private const val OPTIMIZELY_DATA_CACHE_RJP_10944_VARIANT_A = "rjp-10944-variant-a"
    }
}
