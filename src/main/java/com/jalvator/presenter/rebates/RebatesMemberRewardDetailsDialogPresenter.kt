/*
 * Drives a dialog that shows one member reward, filling the view from
 * MemberRewardDetailsDialogModel and reacting to clicks that arrive on RxEventBus. Content is
 * bound at once in onViewCreated when there is no pending order, or later when a display event or
 * a reporting-hours result arrives. Only a success result carries average reporting hours; every
 * other path binds 0. The buttons open a help web page, open store details, or add the store to
 * favorites, each by posting an event instead of navigating directly.
 */
package com.jalvator.presenter.rebates

import com.jalvator.R

import android.os.Bundle
import com.jalvator.adapter.StoreListAdapter
import com.jalvator.cache.FavoriteModelManager
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.fragment.WebViewFragment
import com.jalvator.model.DisplayMemberRewardDialogContentEvent
import com.jalvator.model.MemberRewardDetailsDialogModel
import com.jalvator.presenter.BaseDialogPresenter
import com.jalvator.task.FetchStoreAverageReportingHoursFailureEvent
import com.jalvator.task.FetchStoreAverageReportingHoursSuccessEvent
import com.jalvator.tracking.RebatesCommonTrackingHelper
import com.jalvator.util.JalvatorHelpManager
import com.jalvator.util.RxEventBus
import com.jalvator.util.StringHelper
import com.jalvator.util.managers.FavoriteApiManager
import com.jalvator.view.rebates.CustomerSupportButtonClickEvent
import com.jalvator.view.rebates.RebatesMemberRewardDetailsDialogView
import com.jalvator.view.rebates.ViewStoreDetailsButtonClickEvent
import timber.log.Timber

internal class RebatesMemberRewardDetailsDialogPresenter(memberRewardDetailsDialogModel: MemberRewardDetailsDialogModel, memberRewardDetailsDialogView: RebatesMemberRewardDetailsDialogView) : BaseDialogPresenter(memberRewardDetailsDialogModel, memberRewardDetailsDialogView) {

    /**
     * Typed references to the same model and view handed to the base class, kept so the
     * dialog-specific methods can be called.
     */
    val rewardDetailsView: RebatesMemberRewardDetailsDialogView
    val rewardDetailsModel: MemberRewardDetailsDialogModel

    init {
        rewardDetailsModel = memberRewardDetailsDialogModel
        rewardDetailsView = memberRewardDetailsDialogView
    }

    override fun onViewCreated() {
        // With a pending order, binding waits for one of the events handled below.
        if (!rewardDetailsModel.hasPendingOrder()) {
            bindReward(null)
        }
    }

    override fun onStartSubscriptions() {
        super.onStartSubscriptions()

        subscriptions.add(RxEventBus.observeEvents().subscribe { event -> handle(event) })
    }

    private fun handle(event: Any?) {
        when (event) {
            is ViewStoreDetailsButtonClickEvent -> openStoreDetails()
            is CustomerSupportButtonClickEvent -> openWhereIsMyCashBack()
            is StoreListAdapter.FavoriteButtonClickedEvent -> handleFavoriteClick(event)
            is DisplayMemberRewardDialogContentEvent -> bindReward(null)
            is FetchStoreAverageReportingHoursSuccessEvent -> bindReward(event)
            is FetchStoreAverageReportingHoursFailureEvent -> bindReward(null)
        }
    }

    private fun bindReward(event: FetchStoreAverageReportingHoursSuccessEvent?) {
        // A failure or display event binds with 0 hours; a success event with, say, 36 hours binds
        // 36.
        val averageReportingHours = event?.averageReportingHours ?: 0L

        with(rewardDetailsView) {
            setTitle(rewardDetailsModel.getStatusMessage())
            // The status message serves both as the title and as the last argument here.
            bindRewardDetails(
                    rewardDetailsModel.memberReward,
                    rewardDetailsModel.getFormattedRewardAmount(),
                    rewardDetailsModel.getStoreNameLabel(),
                    rewardDetailsModel.getOrderNumberLabel(),
                    averageReportingHours,
                    rewardDetailsModel.getStatusMessage()
            )

            bindActions(rewardDetailsModel.memberReward, rewardDetailsModel.hasDefaultText(), rewardDetailsModel.storeName)
        }
    }

    private fun openWhereIsMyCashBack() {
        val args = Bundle()
        // The help URL is wrapped by the model before becoming the fragment's url argument.
        args.putString("url", rewardDetailsModel.buildWrappedUrl(JalvatorHelpManager.getInstance().whereIsMyCashBackUrl))
        args.putString("title", StringHelper.getString(2131952488))
        val event = LaunchFragmentEvent(WebViewFragment::class.java, args, 2131953791)
        event.setAnimations(R.anim.slide_in_right_enter, R.anim.slide_out_left_exit, R.anim.slide_in_left_pop_enter, R.anim.slide_out_right_pop_exit)
        RxEventBus.post(event)
    }

    private fun handleFavoriteClick(event: StoreListAdapter.FavoriteButtonClickedEvent) {
        Timber.d("onFavoriteButtonClicked => storeId: %s isFavorited: %s event.extraParams: %s",
                event.storeId, event.isFavorite(), event.externalParam)

        // Clicks made before favorites are initialized are dropped, not queued.
        if (FavoriteModelManager.isInitialized()) {
            FavoriteApiManager.addFavoriteStoresDefault(true, longArrayOf(event.storeId), 2131953791, event.externalParam)
        }
    }

    private fun openStoreDetails() {
        // Missing values fall back to 0, 0L and an empty store name so the event can still be
        // built.
        val cashbackRate = rewardDetailsModel.trackingResourceId ?: 0
        val storeId = rewardDetailsModel.memberReward?.storeId ?: 0L
        val storeName = rewardDetailsModel.memberReward?.storeName

        val event = rewardDetailsModel.createStoreDetailEvent(2131953791, cashbackRate, storeId, storeName ?: "")

        // Tracking params go into the event's args before posting, so the receiver sees them.
        RebatesCommonTrackingHelper.putTrackingParams(event.args, rewardDetailsModel.trackingParams)

        RxEventBus.post(event)
    }
}
