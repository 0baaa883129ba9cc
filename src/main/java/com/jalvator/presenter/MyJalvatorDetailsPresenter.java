/*
 * Presents one of several reward-detail lists (pending rewards, payment history, history details
 * or tracking tickets), chosen by the concrete type of the model it is given. Fetch tasks post
 * success or failure events on RxEventBus, and the subscription in subscribeToEvents routes each
 * one to a handler. Each handler first checks that the model has the matching type, then stores
 * the results in the model. It then calls refreshViews, which redraws the header, the
 * coming-payment totals and the summary from model state. Help pages, dialogs and snackbars are
 * opened by posting launch or snackbar events rather than by touching fragments directly.
 */
package com.jalvator.presenter;

import com.jalvator.R;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.jalvator.adapter.MyJalvatorDetailsTrackingAdapter;
import com.jalvator.adapter.StoreListAdapter;
import com.jalvator.api.model.MemberReward;
import com.jalvator.api.model.MemberRewardFEC;
import com.jalvator.api.responses.ComingPayment;
import com.jalvator.cache.FavoriteModelManager;
import com.jalvator.event.ConfirmationDialogEvent;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.event.RequestPaginatedDataEvent;
import com.jalvator.event.ShowSnackbarEvent;
import com.jalvator.fragment.MyJalvatorDetailsTrackingInfoDialogFragment;
import com.jalvator.fragment.WebViewFragment;
import com.jalvator.fragment.rebates.RebatesTrackingHistoryDialogFragment;
import com.jalvator.model.MyJalvatorDetailsHistoryDetailsModel;
import com.jalvator.model.MyJalvatorDetailsHistoryModel;
import com.jalvator.model.MyJalvatorDetailsModel;
import com.jalvator.model.MyJalvatorDetailsPendingModel;
import com.jalvator.model.MyJalvatorDetailsTrackingModel;
import com.jalvator.task.AddFavoriteStoreTask;
import com.jalvator.task.BaseMyJalvatorDetailsTask;
import com.jalvator.task.FetchMyJalvatorDetailsPendingTask;
import com.jalvator.task.FetchMyJalvatorDetailsTrackingTask;
import com.jalvator.task.FetchMyJalvatorHistoryDetailsTask;
import com.jalvator.task.FetchMyJalvatorHistoryTask;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.JalvatorHelpManager;
import com.jalvator.util.MobileWebHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.Snack;
import com.jalvator.util.StringHelper;
import com.jalvator.util.managers.FavoriteApiManager;
import com.jalvator.view.FragmentView;
import com.jalvator.view.MyJalvatorDetailsView;
import com.jalvator.view.rebates.CustomerSupportButtonClickEvent;
import com.jalvator.widget.EmptyView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

import timber.log.Timber;

public class MyJalvatorDetailsPresenter extends BaseCachePresenter {
    public final MyJalvatorDetailsView view;
    public final MyJalvatorDetailsModel model;

    /**
     * Sent as the "ttid" query parameter on help URLs; it is never set here, so it stays null
     * unless a caller assigns it.
     */
    public String ttid;

    public MyJalvatorDetailsPresenter(final MyJalvatorDetailsModel model, final MyJalvatorDetailsView view) {
        super(model, view);
        this.model = model;
        this.view = view;

        // Runs during construction, so the view must already accept title and subtitle text when
        // the presenter is built.
        updateSummary();
    }

    @Override
    public void subscribeToEvents() {
        super.subscribeToEvents();
        // One subscription receives every bus event and dispatches on its runtime type; events
        // that match no branch are ignored.
        subscriptions.add(RxEventBus.observeEvents().subscribe(new Action1<Object>() {
            @Override
            public void call(final Object event) {
                if (event instanceof RequestPaginatedDataEvent) {
                    requestNextPage();
                } else if (event instanceof FetchMyJalvatorDetailsPendingTask.FetchMyJalvatorDetailsPendingSuccessEvent){
                    onPendingSuccess((FetchMyJalvatorDetailsPendingTask.FetchMyJalvatorDetailsPendingSuccessEvent) event);
                } else if (event instanceof FetchMyJalvatorHistoryTask.FetchMyJalvatorHistorySuccessEvent) {
                    onHistorySuccess((FetchMyJalvatorHistoryTask.FetchMyJalvatorHistorySuccessEvent) event);
                } else if (event instanceof FetchMyJalvatorHistoryDetailsTask.FetchMyJalvatorDetailsHistorySuccessEvent) {
                    onHistoryDetailsSuccess((FetchMyJalvatorHistoryDetailsTask.FetchMyJalvatorDetailsHistorySuccessEvent) event);
                } else if (event instanceof FetchMyJalvatorDetailsTrackingTask.FetchMyJalvatorDetailsTrackingSuccessEvent) {
                    onTrackingSuccess((FetchMyJalvatorDetailsTrackingTask.FetchMyJalvatorDetailsTrackingSuccessEvent) event);
                } else if(event instanceof BaseMyJalvatorDetailsTask.FetchMyJalvatorDetailsFailedEvent) {
                    // Any failed fetch reloads the model's data and redraws with whatever state
                    // the model then holds.
                    resetAndRefresh();
                } else if (event instanceof CustomerSupportButtonClickEvent) {
                    openHelpPage();
                } else if (event instanceof StoreListAdapter.FavoriteButtonClickedEvent) {
                    onFavoriteButtonClicked((StoreListAdapter.FavoriteButtonClickedEvent) event);
                } else if (event instanceof AddFavoriteStoreTask.AddFavoriteStoreSucceededEvent) {
                    showSnackbar();
                }
            }
        }));
    }

    @Subscribe
    public void onConfirmationDialogEvent(ConfirmationDialogEvent event) {
        if (event.getRequestCode() == 106 && event.isConfirmed()) {
            final Bundle args = new Bundle();
            args.putString("url", appendTrackingParams(JalvatorHelpManager.getInstance().getFeedbackHelpUrl()));
            args.putString("title", StringHelper.getString(2131952488));
            final LaunchFragmentEvent launchEvent = new LaunchFragmentEvent(WebViewFragment.class, args, 2131953791);
            launchEvent.setAnimations(R.anim.slide_in_right_enter, R.anim.slide_out_left_exit, R.anim.slide_in_left_pop_enter, R.anim.slide_out_right_pop_exit);
            RxEventBus.post(launchEvent);
        }
    }

    @Subscribe
    public void onShowContactCustomerServiceDialog(MyJalvatorDetailsTrackingAdapter.ShowContactCustomerServiceDialogEvent event) {
        FragmentView fragmentView = view;
        if (fragmentView == null || !fragmentView.isFragmentActive()) return;
        final Bundle args = new Bundle();
        args.putLong("store_id", event.getStoreId());
        final LaunchFragmentEvent launchEvent = new LaunchFragmentEvent(RebatesTrackingHistoryDialogFragment.class, args, 2131953836);
        RxEventBus.post(launchEvent);
    }

    @Subscribe
    public void onShowTrackingInfoDialogEvent(MyJalvatorDetailsTrackingAdapter.ShowTrackingInfoDialogEvent event) {
        FragmentView fragmentView = view;
        if (fragmentView == null || !fragmentView.isFragmentActive()) return;
        final String storeName = event.getStoreName();
        final String orderTotal = event.getOrderAmount();
        final String myJalvatorCommission = event.getAmount();
        MyJalvatorDetailsTrackingInfoDialogFragment.showTrackingInfo(storeName, orderTotal, myJalvatorCommission);
    }

    @Override
    public void onViewCreated(Fragment fragment, Bundle savedInstanceState) {
        super.onViewCreated(fragment, savedInstanceState);
        view.setRequestStatus(EmptyView.ApiRequestStatus.COMPLETED);
        refreshViews();
    }

    @Override
    public void setListItems(List items) {
        // A null model leaves the view untouched; otherwise the items are stored first so
        // buildSections groups the new list.
        if (model != null) {
            model.setItems(items);
            view.updateData(items, model.buildSections());
        }
    }

    /**
     * The clicked store is always added as a favorite, whatever the event's favorite flag says;
     * nothing is sent until the favorite cache is initialized.
     */
    private void onFavoriteButtonClicked(final StoreListAdapter.FavoriteButtonClickedEvent event) {
        final long storeId = event.getStoreId();
        final boolean isFavorite = event.isFavorite();
        final Object extraParams = event.getExternalParam();

        Timber.d("onFavoriteButtonClicked => storeId: %s isFavorited: %s event.extraParams: %s", storeId, isFavorite, extraParams);

        if (FavoriteModelManager.isInitialized()) {
            FavoriteApiManager.addFavoriteStoresDefault(true, new long[]{storeId}, 2131953791, event.getExternalParam());
        }
    }

    public final void showSnackbar() {
        final String message = StringHelper.getString(2131952692);
        final Snack snack = new Snack.Builder(message).setStyle(Snack.Style.INFO).setDismissible(true).build();
        RxEventBus.post(new ShowSnackbarEvent(snack));
    }

    public final void openHelpPage() {
        final Bundle args = new Bundle();
        args.putString("url", appendTrackingParams(JalvatorHelpManager.getInstance().getFeedbackHelpUrl()));
        args.putString("title", StringHelper.getString(2131952488));
        final LaunchFragmentEvent launchEvent = new LaunchFragmentEvent(WebViewFragment.class, args, 2131953791);
        launchEvent.setAnimations(R.anim.slide_in_right_enter, R.anim.slide_out_left_exit, R.anim.slide_in_left_pop_enter, R.anim.slide_out_right_pop_exit);
        RxEventBus.post(launchEvent);
    }

    /**
     * Reloads model data and then redraws; the order matters because refreshViews reads the
     * reloaded state.
     */
    public final void resetAndRefresh() {
        loadData();
        refreshViews();
    }

    public final void refreshViews() {
        updateDisplayState();
        showComingPayments();
        updateSummary();
    }

    /**
     * The subtitle header appears only when the balance is hidden and the subtitle is non-empty.
     * The loading flag is set true by the handlers only when results arrived, so the bottom
     * section and header are filled only after a non-empty list.
     */
    public final void updateDisplayState() {
        if (model.isBalanceHidden()) {
            final String subtitle = model.getSubtitle();
            if (!TextUtils.isEmpty(subtitle)) {
                view.addHeaderMessage(subtitle);
            }
        }

        if (model.isLoading()) {
            view.populateBottomSection();
            view.populateHeader();
        }
    }

    /**
     * The model's description becomes the title text and its title becomes the subtitle, so the
     * formatted balance from onPendingSuccess shows as the subtitle.
     */
    public final void updateSummary() {
        view.setTitleText(model.getDescription());
        view.setSubtitleText(model.getTitle());
    }

    public final void onHistorySuccess(final FetchMyJalvatorHistoryTask.FetchMyJalvatorHistorySuccessEvent event) {
        // History events are ignored unless this screen's model is the history model.
        if (!(model instanceof MyJalvatorDetailsHistoryModel)) {
            return;
        }

        applyList(event.getPayments());
    }


    public final void onHistoryDetailsSuccess(FetchMyJalvatorHistoryDetailsTask.FetchMyJalvatorDetailsHistorySuccessEvent event) {
        if (!(model instanceof MyJalvatorDetailsHistoryDetailsModel)) {
            return;
        }

        applyList(event.getRewards());
    }

    /**
     * Non-empty rewards mark the model as loading and show them; an empty list clears the flag and
     * shows the status view instead.
     */
    private void onPendingSuccess(FetchMyJalvatorDetailsPendingTask.FetchMyJalvatorDetailsPendingSuccessEvent event) {
        if (!(model instanceof MyJalvatorDetailsPendingModel)) {
            return;
        }
        final List<MemberReward> rewards = event.getRewards();
        if (!ArrayHelper.isCollectionEmpty(rewards)) {
            model.setLoading(true);
            showResults(rewards);
        } else {
            model.setLoading(false);
            showStatus();
        }
        ((MyJalvatorDetailsPendingModel) model).setComingPayments(event.getComingPayments());

        // For example, a total of "12.5" with currency code USD becomes the formatted currency
        // title; a value that cannot be parsed becomes 0 before formatting.
        final float currentBalance = StringHelper.parseFloatOrZero(event.getTotalAmount());
        model.setTitle(StringHelper.formatCurrency(currentBalance, event.getCurrencyCode()));
        refreshViews();
    }

    public final void onTrackingSuccess(FetchMyJalvatorDetailsTrackingTask.FetchMyJalvatorDetailsTrackingSuccessEvent event) {
        if (!(model instanceof MyJalvatorDetailsTrackingModel)) {
            return;
        }
        final MyJalvatorDetailsTrackingModel trackingModel = (MyJalvatorDetailsTrackingModel) model;
        // The event's ticket count, total, months-back and month values are copied into the
        // model's paging fields, and the model's service is cleared before the list is handled.
        trackingModel.setPageOffset(event.getTicketCount());
        trackingModel.setPageLimit(event.getTotal());
        trackingModel.setPage(event.getMonthsBack());
        trackingModel.setMonth(event.getMonth());
        trackingModel.clearService();

        final List tickets = event.getTickets();
        // With tickets and no more pages the footer is hidden; with more pages endless scroll is
        // turned off.
        if (!ArrayHelper.isCollectionEmpty(tickets)) {
            showResults(tickets);
            if (!trackingModel.canLoadMore()) {
                view.hideFooter();
            } else {
                view.setEndlessScrollEnabled(false);
            }
        } else {
            // An empty page with more to load goes straight to requestNextPage and returns without
            // redrawing, so the screen keeps its current state.
            if (trackingModel.canLoadMore()) {
                requestNextPage();
                return;
            } else {
                showStatus();
                view.setEndlessScrollEnabled(false);
                view.hideFooter();
            }
        }
        refreshViews();
    }

    /**
     *  Populates the list header with coming payments; for history details the totals are computed from the rewards.
     */
    public final void showComingPayments() {
        // The cast assumes the model's items are MemberReward objects, which is what the pending
        // and history-details handlers store.
        final List<MemberReward> rewards = model.getItems();
        if (model instanceof MyJalvatorDetailsPendingModel) {
            List<ComingPayment> comingPayments = ((MyJalvatorDetailsPendingModel) model).getComingPayments();
            if (!ArrayHelper.isCollectionEmpty(comingPayments)) {
                view.populateListHeader(comingPayments);
            }
        } else if (model instanceof MyJalvatorDetailsHistoryDetailsModel) {
            // Totals are built only for a non-empty list; items that are not MemberRewardFEC are
            // skipped.
            if (!ArrayHelper.isCollectionEmpty(rewards)) {
                List<ComingPayment> cp = new ArrayList<>();
                long earnings = 0, uncashed = 0;
                for (int i = 0; i < rewards.size(); i++) {
                    if (rewards.get(i) instanceof MemberRewardFEC) {
                        MemberRewardFEC reward = (MemberRewardFEC)rewards.get(i);
                        // ADJUSTMENTS rewards with a non-zero amount count as uncashed, and every
                        // other FEC reward counts as earnings. For example, an adjustment of 5 and
                        // a purchase of 20 give earnings 20, uncashed 5 and total 25.
                        if (MemberReward.Type.ADJUSTMENTS.getValue().equals(reward.getType().getValue()) && reward.getAmount() != 0) {
                            uncashed += reward.getAmount();
                        } else {
                            earnings += reward.getAmount();
                        }
                    }
                }
                // A single header entry is built; its date uses the payment date's getMonth() plus
                // one and its getDate() value.
                cp.add(new ComingPayment(earnings, uncashed, earnings + uncashed, new ComingPayment.ComingPaymentDate(
                        ((MyJalvatorDetailsHistoryDetailsModel)model).getPayment().getDate().getMonth() + 1,
                        ((MyJalvatorDetailsHistoryDetailsModel)model).getPayment().getDate().getDate())));
                view.populateListHeader(cp);
            }
        }
    }

    /**
     * Shared by the history handlers: the loading flag records whether there are results, and the
     * screen is always redrawn afterwards.
     */
    public final void applyList(final List list) {
        if (!ArrayHelper.isCollectionEmpty(list)) {
            model.setLoading(true);
            showResults(list);
        } else {
            model.setLoading(false);
            showStatus();
        }

        refreshViews();
    }

    public final void requestNextPage() {
        // Does nothing once the model reports no more pages. The footer is shown only when some
        // items are already listed, and then the model's cancelRequest is called.
        if (model.canLoadMore()) {
            final List<MemberReward> list = model.getItems();
            if (!ArrayHelper.isCollectionEmpty(list)) {
                view.showFooter();
            }
            model.cancelRequest();
        }
    }

    /**
     * Adds ttid as a query parameter through MobileWebHelper; the two boolean flags are passed
     * through unchanged.
     */
    public final String appendTrackingParams(String url) {
        final Map<String,String> trackingParams = new HashMap<>();
        trackingParams.put("ttid", ttid);
        return MobileWebHelper.buildUrlWithParams(url, trackingParams, true, false);
    }
}
