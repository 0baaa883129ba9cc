/*
 * Drives the news feed screen from bus events. Feed updates reload from cache, and fetched coupons
 * or store syncs with changes refresh the list. Fetched tracking tickets set which store IDs the
 * feed shows. Clicks on a store, the user guide or the information banner open store details or
 * help pages by posting launch events or calling a help manager. refreshModel refreshes the Appboy
 * feed and sets banner visibility before the base class refresh runs.
 */
package com.jalvator.presenter;

import com.jalvator.R;

import android.os.Bundle;

import com.jalvator.cache.StoreModelManager;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.event.StoreLayoutClickedEvent;
import com.jalvator.fragment.WebViewFragment;
import com.jalvator.model.NewsFeedModel;
import com.jalvator.task.FetchNewsFeedTrackingTicketsTask;
import com.jalvator.task.FetchStoreCouponByCouponCodeTask;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.AppboyHelper;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.JalvatorHelpManager;
import com.jalvator.util.NewsFeedController;
import com.jalvator.util.RakutenHelpManager;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.StoreSyncServiceHelper;
import com.jalvator.util.StringHelper;
import com.jalvator.view.NewsFeedView;
import com.jalvator.widget.RakutenInformationBannerClickedEvent;

import java.util.List;

import rx.functions.Action1;

public class NewsFeedPresenter extends BaseCachePresenter {

    public final NewsFeedModel model;
    public final NewsFeedView view;

    public NewsFeedPresenter(NewsFeedModel model, NewsFeedView view) {
        super(model, view);
        this.model = model;
        this.view = view;
    }

    @Override
    public void refreshModel() {
        // The Appboy feed is refreshed only after stores have synced and a model exists.
        if (StoreModelManager.isSynced() && model != null) {
            AppboyHelper.refreshFeed(view.getActivity());
        }

        if (model != null) {
            view.setInfoBannerVisible(model.isVisible());
        }

        // The base refresh runs last, after the banner visibility has been set.
        super.refreshModel();
    }

    @Override
    public void subscribeToEvents() {
        super.subscribeToEvents();
        // One subscription dispatches every bus event by runtime type; unmatched events are
        // ignored.
        subscriptions.add(RxEventBus.observeEvents()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(final Object event) {
                        if (event instanceof NewsFeedUpdatedEvent) {
                            onNewsFeedUpdated();
                        } else if (event instanceof FetchStoreCouponByCouponCodeTask.FetchCouponByCouponCodeSucceededEvent) {
                            onCouponFetched();
                        } else if (event instanceof FetchNewsFeedTrackingTicketsTask.FetchNewsFeedTrackingSuccessEvent) {
                            onTrackingTicketsFetched((FetchNewsFeedTrackingTicketsTask.FetchNewsFeedTrackingSuccessEvent) event);
                        } else if (event instanceof NewsFeedUserGuideEvent) {
                            onUserGuideRequested();
                        } else if (event instanceof RakutenInformationBannerClickedEvent) {
                            openRakutenHelp();
                        } else if (event instanceof StoreLayoutClickedEvent) {
                            onStoreLayoutClicked((StoreLayoutClickedEvent) event);
                        }
                    }
                }));
    }

    /**
     * Builds the store detail launch event from the clicked store model, then adds a tracking
     * parameter to its arguments before posting it.
     */
    public final void onStoreLayoutClicked(StoreLayoutClickedEvent event) {
        final TrackingData data = new TrackingData(2131953795);
        final LaunchFragmentEvent onStoreLayoutClickedEvent = event.getStoreModel().getStoreDetailEvent(data);
        RebatesCommonTrackingHelper.INSTANCE.putTrackingParam(onStoreLayoutClickedEvent.getArgs(), StringHelper.getString(2131952522), StringHelper.getString(2131953531));
        RxEventBus.post(onStoreLayoutClickedEvent);
    }

    @Override
    public void onStoreSyncCompleted(final StoreSyncServiceHelper.StoreSyncCompletedEvent event) {
        // Syncs that change nothing do not refresh the list.
        if (event.hasChanges()) {
            refreshList();
        }
    }

    /**
     * Opens the payment help page in a WebView with slide animations.
     */
    public final void onUserGuideRequested() {
        final Bundle args = new Bundle();
        args.putString("title", StringHelper.getString(2131952449));
        args.putString("url", JalvatorHelpManager.getInstance().getPaymentHelpUrl());
        final LaunchFragmentEvent launchEvent = new LaunchFragmentEvent(WebViewFragment.class, args, 2131953795);
        launchEvent.setAnimations(R.anim.slide_in_right_enter, R.anim.slide_out_left_exit, R.anim.slide_in_left_pop_enter, R.anim.slide_out_right_pop_exit);
        RxEventBus.post(launchEvent);
    }

    public final void onCouponFetched() {
        refreshList();
    }

    @Override
    public void onDataReady() {
        // Data readiness is handled by the same path as an explicit model refresh.
        refreshModel();
    }

    public final void onTrackingTicketsFetched(FetchNewsFeedTrackingTicketsTask.FetchNewsFeedTrackingSuccessEvent event) {
        List data = event.getTickets();
        // An empty or missing ticket list keeps the previous ticket IDs, but the view is still
        // updated with them and the list is refreshed.
        if (!ArrayHelper.isCollectionEmpty(data)) {
            model.setTicketIds(NewsFeedController.getInstance().getStoreIdsFromTickets(data));
        }
        view.updateFeedItems(model.getTicketIds());
        refreshList();
    }

    public final void onNewsFeedUpdated() {
        loadFromCache();
    }

    private void openRakutenHelp() {
        RakutenHelpManager.instance.openHelpWebView();
    }

    /**
     * A marker event with no data, posted on RxEventBus to ask for the user guide.
     */
    public static class NewsFeedUserGuideEvent {
        public NewsFeedUserGuideEvent() {
        }
    }

    /**
     * A marker event with no data; receiving it makes the presenter reload the feed from cache.
     */
    public static class NewsFeedUpdatedEvent {
        public NewsFeedUpdatedEvent() {
        }
    }
}
