/*
 * Runs the store search results screen by reacting to events on the shared Rx event bus. Search
 * events fill or clear the result list; tap events record tracking and post a launch event for
 * store detail or browsing. A favorite tap is wrapped in an authenticated event and posted, and
 * the unwrapped add or remove request comes back here. Add requests keep their store ids in the
 * model and apply them once FavoriteModelManager is initialized, or after the next favorites fetch
 * finishes. onDataReady rebuilds the list from the store ids the model keeps.
 */
package com.jalvator.presenter;

import com.jalvator.adapter.StoreListAdapter;
import com.jalvator.adapter.StoreResultsAdapter;
import com.jalvator.cache.FavoriteModelManager;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.StoreModel;
import com.jalvator.event.AuthenticatedWrapperEvent;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.event.RequestedAddFavoriteStoreEvent;
import com.jalvator.event.RequestedRemoveFavoriteStoreEvent;
import com.jalvator.event.SearchInitialQueryEvent;
import com.jalvator.event.SearchQuerySubmittedEvent;
import com.jalvator.event.ShowShareDialogEvent;
import com.jalvator.event.StoreResultsRAFShareLinkClickedEvent;
import com.jalvator.model.StoreResultsModel;
import com.jalvator.task.AddFavoriteStoreTask;
import com.jalvator.task.FetchFavoriteStoresTask;
import com.jalvator.task.RemoveFavoriteStoreTask;
import com.jalvator.task.StoreSearchTask;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.StringHelper;
import com.jalvator.util.TrackingHelper;
import com.jalvator.view.StoreResultsView;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.List;

import rx.functions.Action1;

public class StoreResultsPresenter extends BaseResultsPresenter {

    /**
     * Held with its concrete type so search and favorite calls need no cast; the same instance is
     * also passed to the base presenter.
     */
    public StoreResultsModel model;

    public StoreResultsPresenter(StoreResultsModel model,
                                 StoreResultsView view) {
        super(model, view);
        this.model = model;
    }

    @Override
    public void subscribeToEvents() {
        super.subscribeToEvents();

        // Single subscriber that checks each bus event against the types below in order and
        // ignores any other type.
        subscriptions.add(RxEventBus.observeEvents()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof SearchQuerySubmittedEvent) {
                            handleSearchQuerySubmitted((SearchQuerySubmittedEvent) event);
                        } else if (event instanceof StoreSearchTask.StoreSearchStartedEvent) {
                            // The old list is emptied as soon as a new search starts, so stale
                            // stores are not shown while it runs.
                            clearResults();
                        } else if (event instanceof StoreSearchTask.StoreSearchSuccessEvent) {
                            handleSearchSuccess((StoreSearchTask.StoreSearchSuccessEvent) event);
                        } else if (event instanceof StoreSearchTask.StoreSearchFailedEvent) {
                            // A failed search does not show an error here; it is routed to the
                            // base class's pull-refresh handling.
                            onPullRefresh();
                        } else if (event instanceof StoreResultsAdapter.StoreResultsLayoutClickedEvent) {
                            handleLayoutClicked((StoreResultsAdapter.StoreResultsLayoutClickedEvent) event);
                        } else if (event instanceof StoreResultsAdapter.StoreResultsShopNowClickedEvent) {
                            handleShopNowClicked((StoreResultsAdapter.StoreResultsShopNowClickedEvent) event);
                        } else if (event instanceof StoreListAdapter.FavoriteButtonClickedEvent) {
                            handleFavoriteButtonClicked((StoreListAdapter.FavoriteButtonClickedEvent) event);
                        } else if (event instanceof RequestedAddFavoriteStoreEvent) {
                            handleRequestAddFavorite((RequestedAddFavoriteStoreEvent) event);
                        } else if (event instanceof AddFavoriteStoreTask.AddFavoriteStoreFailedEvent) {
                            showAddFavoriteError();
                        } else if (event instanceof RequestedRemoveFavoriteStoreEvent) {
                            handleRequestRemoveFavorite((RequestedRemoveFavoriteStoreEvent) event);
                        } else if (event instanceof RemoveFavoriteStoreTask.RemoveFavoriteStoreFailedEvent) {
                            showRemoveFavoriteError();
                        } else if (event instanceof FetchFavoriteStoresTask.FetchFavoriteStoresSuccessEvent
                                || event instanceof FetchFavoriteStoresTask.FetchFavoriteStoresFailedEvent) {
                            // Success and failure are both routed here, so pending favorite ids
                            // are applied even when the fetch fails.
                            onFavoritesFetched();
                        } else if (event instanceof StoreResultsRAFShareLinkClickedEvent) {
                            handleRafShareLinkClicked((StoreResultsRAFShareLinkClickedEvent) event);
                        }
                    }
                })
        );
    }

    @Override
    public void onDataReady() {
        // Only the store ids are kept in the model; they are resolved back to StoreModel objects
        // through StoreModelManager. The request status is passed to the view even when there are
        // no results.
        if (model.hasResults()) {
            List<StoreModel> models = StoreModelManager.getStoresByIds(model.getResults());
            setListItems(models);
        }
        view.setRequestStatus(model.getRequestStatus());
    }

    @Subscribe
    public void onSearchInitialQuery(SearchInitialQueryEvent event) {
        throw null;
    }

    /**
     * Passes the submitted query to the model's cancelRequest; no search is started from this
     * method.
     */
    public final void handleSearchQuerySubmitted(SearchQuerySubmittedEvent event) {
        model.cancelRequest(event.getQuery());
    }

    public final void handleSearchSuccess(StoreSearchTask.StoreSearchSuccessEvent event) {
        // The ids are saved so onDataReady can rebuild the list later, while the stores in the
        // event are shown at once.
        model.setResults(event.getStoreIds());
        showResults(event.getStores());
    }

    public final void handleLayoutClicked(StoreResultsAdapter.StoreResultsLayoutClickedEvent event) {
        int position = event.getPosition();
        StoreModel store = event.getStore();
        long id = store.getStoreId();

        // Both tap handlers send this same tracking call, with the list position, the current
        // query and the store id as text.
        TrackingHelper.trackSearchResultsTapped(
                2131953715,
                position,
                model.getQuery(),
                String.valueOf(id),
                store.getStoreName()
        );
        // A row tap opens store detail; the shop-now tap below builds a browse event with an extra
        // tracking value and a different tracking parameter key.
        LaunchFragmentEvent launchEvent = store.buildStoreDetailEvent(
                new TrackingData(model.getPage(), 2131953825));
        RebatesCommonTrackingHelper.INSTANCE
                .putTrackingParam(launchEvent.getArgs(),
                        StringHelper.getString(2131952522),
                        StringHelper.getString(2131953294));

        RxEventBus.post(launchEvent);
    }

    public final void handleRafShareLinkClicked(StoreResultsRAFShareLinkClickedEvent event) {
        ShowShareDialogEvent shareDialogEvent = new ShowShareDialogEvent(event.getStoreModel());
        AuthenticatedWrapperEvent wrapper = new AuthenticatedWrapperEvent(
                shareDialogEvent, model.getTitleRes());
        RxEventBus.post(wrapper);
    }

    public final void handleShopNowClicked(StoreResultsAdapter.StoreResultsShopNowClickedEvent event) {
        int position = event.getPosition();
        StoreModel store = event.getStore();
        long id = store.getStoreId();

        TrackingHelper.trackSearchResultsTapped(
                2131953715,
                position,
                model.getQuery(),
                String.valueOf(id),
                store.getStoreName()
        );
        LaunchFragmentEvent launchEvent = store.getBrowseEvent(view.getActivity(),
                new TrackingData(model.getPage(), 2131953825, 23317L));
        RebatesCommonTrackingHelper.INSTANCE
                .putTrackingParam(launchEvent.getArgs(),
                        StringHelper.getString(2131953875),
                        StringHelper.getString(2131953294));

        RxEventBus.post(launchEvent);
    }

    /**
     * The click only posts a request: a store already marked favorite yields a remove request,
     * otherwise an add request with a one-element id array. Both go out inside an
     * AuthenticatedWrapperEvent, so the actual change waits for whatever unwraps and reposts the
     * payload.
     */
    private void handleFavoriteButtonClicked(StoreListAdapter.FavoriteButtonClickedEvent event) {
        long storeId = event.getStoreId();

        Serializable eventModel;
        if (event.isFavorite()) {
            eventModel = new RequestedRemoveFavoriteStoreEvent(storeId);
        } else {
            eventModel = new RequestedAddFavoriteStoreEvent(new long[]{storeId});
        }

        AuthenticatedWrapperEvent wrapper = new AuthenticatedWrapperEvent(eventModel,
                model.getTitleRes());
        RxEventBus.post(wrapper);
    }

    private void handleRequestAddFavorite(RequestedAddFavoriteStoreEvent event) {
        // The ids are saved first so onFavoritesFetched can still apply them if the favorites
        // cache is not ready yet.
        model.setStoreIds(event.getStoreIds());
        if (FavoriteModelManager.isInitialized()) {
            updateFavoriteStores();
        }
    }

    private void handleRequestRemoveFavorite(RequestedRemoveFavoriteStoreEvent event) {
        // Removal is applied to the model at once, with no check on FavoriteModelManager.
        model.removeFavoriteById(event.getStoreId());
        refreshList();
    }

    /**
     * Reads the pending ids back from the model, adds them as favorites and redraws the list.
     */
    public final void updateFavoriteStores() {
        model.addFavorites(model.getStoreIds());
        refreshList();
    }

    private void showAddFavoriteError() {
        // Both error paths show the same snackbar and redraw the list from the model's current
        // state.
        view.showErrorSnackbar(2131951750);
        refreshList();
    }

    private void showRemoveFavoriteError() {
        view.showErrorSnackbar(2131951750);
        refreshList();
    }

    private void onFavoritesFetched() {
        // Nothing is applied when no add request has stored ids in the model.
        if (!ArrayHelper.isLongArrayEmpty(model.getStoreIds())) {
            updateFavoriteStores();
        }
    }
}
