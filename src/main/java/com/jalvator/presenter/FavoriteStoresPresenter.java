/*
 * Shows the favorite stores list and handles store clicks, favorite toggles and share links posted
 * on the Rx bus, dispatched by runtime type in handleEvent. refreshModel fills the view from the
 * model once StoreModelManager reports it synced. It always starts a recommend-stores fetch, whose
 * success event stores the result in the model and reloads from cache. Adding a favorite before
 * FavoriteModelManager is initialized parks the store ids in the model and the source in
 * pendingStoreName; the next favorites-fetch success sends them and clears both.
 */
package com.jalvator.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvator.adapter.FavoriteStoreListAdapter$FavoritesShopNowClickedEvent;
import com.jalvator.adapter.FavoriteStoreListAdapter$FavoritesStoreLayoutClickedEvent;
import com.jalvator.adapter.StoreListAdapter;
import com.jalvator.cache.FavoriteModelManager;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.UserAccount;
import com.jalvator.event.AuthenticatedWrapperEvent;
import com.jalvator.event.FavoriteRAFShareLinkClickedEvent;
import com.jalvator.event.RequestedAddFavoriteStoreEvent;
import com.jalvator.event.RequestedRemoveFavoriteStoreEvent;
import com.jalvator.event.ShowShareDialogEvent;
import com.jalvator.model.FavoriteStoresModel;
import com.jalvator.task.FetchFavoriteStoresTask;
import com.jalvator.task.rebates.FetchRecommendStoresTask;
import com.jalvator.task.rebates.FetchRecommendStoresTaskSuccessEvent;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.managers.FavoriteApiManager;
import com.jalvator.view.BaseListView;
import com.jalvator.view.FavoriteStoresView;
import com.jalvator.view.FeaturedView;
import com.jalvator.widget.EmptyView;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FavoriteStoresPresenter extends BaseFeaturedPresenter
{
    public FavoriteStoresModel favoriteStoresModel;
    /**
     * Source of a favorite add that is waiting for the favorites model; null when nothing is
     * pending.
     */
    public String pendingStoreName = null;

    public FavoriteStoresPresenter(FavoriteStoresModel model, FavoriteStoresView view)
    {
        super(model, view);
        this.favoriteStoresModel = model;
    }

    @Override public void onDataReady()
    {
        refreshModel();
    }

    @Override
    public void onFavoritesFetched()
    {
        onDataReady();
    }

    @Override
    public void refreshModel()
    {
        // Until the store model is synced the view is left as it is, and only the recommend fetch
        // below runs.
        if (StoreModelManager.isSynced())
        {
            if(UserAccount.getInstance().isLoggedIn())
            {
                // For a logged-in user the list shown is the model's items; an empty list also
                // posts the empty-state event, and the list is appended anyway.
                List recommendStores = model.getItems();
                if(ArrayHelper.isCollectionEmpty(recommendStores))
                {
                    RxEventBus.post(new FetchFavoriteStoresTask.FavoritesEmptyStateEvent());
                }
                getFavoriteStoresView().appendItems(recommendStores);
            }
            else
            {
                // Logged-out users always get the empty state and an empty list.
                RxEventBus.post(new FetchFavoriteStoresTask.FavoritesEmptyStateEvent());
                getFavoriteStoresView().appendItems(new ArrayList<>());
            }
            view.setRequestStatus(EmptyView.ApiRequestStatus.COMPLETED);
        }
        // Runs on every refresh, synced or not; its success event comes back through handleEvent
        // to onRecommendStoresFetched.
        new FetchRecommendStoresTask().start();
    }

    public FavoriteStoresView getFavoriteStoresView()
    {
        return (FavoriteStoresView) view;
    }

    /**
     * Logging out refreshes the list, which switches it to the logged-out empty state once stores
     * are synced.
     */
    @Subscribe
    public void onUserLoggedOutEvent(UserAccount.UserLoggedOutEvent event)
    {
        onDataReady();
    }

    /**
     * After a failed removal the data is reloaded and the model's items are appended to the list
     * view again.
     */
    @Override
    public void onRemoveFavoriteFailed()
    {
        loadData();
        ((BaseListView) view).appendItems(model.getItems());
    }

    //<editor-fold desc="Event Bus">
    @Override
    public void subscribeToEvents()
    {
        super.subscribeToEvents();
        // The lambda forwards every bus event to handleEvent, which ignores any type it does not
        // check.
        subscriptions.add(RxEventBus.observeEvents().subscribe(event -> handleEvent(event)));
    }

    /**
     * Types are tested in order and the first match wins; the order matters only if one event
     * class extends another.
     */
    public final void handleEvent(Object event)
    {
        if (event instanceof FetchFavoriteStoresTask.FetchFavoriteStoresFailedEvent)
        {
            onFavoritesFetchFailed();
        }
        else if (event instanceof FavoriteStoreListAdapter$FavoritesStoreLayoutClickedEvent)
        {
            onStoreLayoutClicked((FavoriteStoreListAdapter$FavoritesStoreLayoutClickedEvent) event);
        }
        else if (event instanceof FavoriteStoreListAdapter$FavoritesShopNowClickedEvent)
        {
            onShopNowClicked((FavoriteStoreListAdapter$FavoritesShopNowClickedEvent) event);
        }
        else if (event instanceof FavoriteRAFShareLinkClickedEvent)
        {
            onShareLinkClicked((FavoriteRAFShareLinkClickedEvent) event);
        }
        else if (event instanceof StoreListAdapter.FavoriteButtonClickedEvent)
        {
            onFavoriteButtonClicked((StoreListAdapter.FavoriteButtonClickedEvent) event);
        }
        else if (event instanceof RequestedAddFavoriteStoreEvent)
        {
            handleAddFavorite((RequestedAddFavoriteStoreEvent) event);
        }
        else if (event instanceof FetchFavoriteStoresTask.FetchFavoriteStoresSuccessEvent)
        {
            addPendingFavoriteStores();
        }
        else if (event instanceof RequestedRemoveFavoriteStoreEvent)
        {
            handleRemoveFavorite((RequestedRemoveFavoriteStoreEvent) event);
        }
        else if (event instanceof UserAccount.FetchUserDetailsSucceededEvent)
        {
            onUserDetailsSucceeded();
        }
        else if (event instanceof FetchRecommendStoresTaskSuccessEvent)
        {
            onRecommendStoresFetched((FetchRecommendStoresTaskSuccessEvent) event);
        }
        else if (event instanceof FeaturedView.FavoriteSortOptionSelectedEvent)
        {
            onSortOptionSelected();
        }
    }

    public final void onFavoritesFetchFailed()
    {
        loadData();
    }

    public final void onUserDetailsSucceeded()
    {
        onDataReady();
    }

    private void onFavoriteButtonClicked(StoreListAdapter.FavoriteButtonClickedEvent event)
    {
        long storeId = event.getStoreId();
        Timber.d("onFavoriteButtonClicked => storeId: %s isFavorited: %s", storeId, event.isFavorite());
        // A store that is already a favorite gets a remove request, and any other store an add
        // request with a one-element id array; store 42 marked as a favorite becomes a remove
        // request for 42.
        Serializable innerEvent = event.isFavorite() ? new RequestedRemoveFavoriteStoreEvent(storeId, event.getExternalParam()) : new RequestedAddFavoriteStoreEvent(new long[] { storeId }, event.getExternalParam());
        // The request is not handled here but wrapped with the model's title resource and posted.
        RxEventBus.post(new AuthenticatedWrapperEvent(innerEvent, favoriteStoresModel.getTitleResId()));
    }

    public final void onShareLinkClicked(FavoriteRAFShareLinkClickedEvent event)
    {
        RxEventBus.post(new AuthenticatedWrapperEvent(new ShowShareDialogEvent(event.getStore()), favoriteStoresModel.getTitleResId()));
    }

    public final void onRecommendStoresFetched(FetchRecommendStoresTaskSuccessEvent event)
    {
        ((FavoriteStoresModel) model).setFavoriteStores(event.getRecommendStores());
        loadFromCache();
    }

    public final void onStoreLayoutClicked(FavoriteStoreListAdapter$FavoritesStoreLayoutClickedEvent event)
    {
        // The store builds its own detail event from the model's tracking data, and that event is
        // posted as given.
        Object storeClickEvent = event.getStore().getStoreDetailEvent(favoriteStoresModel.getTrackingData());
        RxEventBus.post(storeClickEvent);
    }

    public final void onShopNowClicked(FavoriteStoreListAdapter$FavoritesShopNowClickedEvent event)
    {
        AppCompatActivity activity = view.getActivity();
        // Without an activity no browse event can be built, so the click is dropped.
        if (activity != null)
        {
            Object storeClickEvent = event.getStore().getBrowseEvent(activity, favoriteStoresModel.getTrackingData());
            RxEventBus.post(storeClickEvent);
        }
    }

    public void onSortOptionSelected()
    {
        loadFromCache();
    }
    //</editor-fold>

    //<editor-fold desc="Add/Remove Favorite">
    private void handleAddFavorite(final RequestedAddFavoriteStoreEvent event)
    {
        // If the favorites model is ready, the add is sent at once and the list reloads from
        // cache.
        boolean isFavoritesModelInitialized = FavoriteModelManager.isInitialized();
        if (isFavoritesModelInitialized)
        {
            FavoriteApiManager.addFavoriteStoresDefault(true, event.getStoreIds(), 2131953818, event.getSource());
            loadFromCache();
        }
        else
        {
            //The FavoriteModel is not initialized, but the user wants to add a favorite.
            //For this specific scenario, once the favorites are fetched initially, we want to check the model's
            //pending store ids and perform an add operation.
            pendingStoreName = event.getSource();
            favoriteStoresModel.setStoreIds(event.getStoreIds());
        }
    }

    private void addPendingFavoriteStores()
    {
        // Nothing is sent unless handleAddFavorite parked ids; after sending, both the ids and the
        // source are cleared so a later fetch success does not add them again.
        if(!ArrayHelper.isLongArrayEmpty(favoriteStoresModel.getStoreIds()))
        {
            FavoriteApiManager.addFavoriteStoresDefault(true, favoriteStoresModel.getStoreIds(), 2131953818, pendingStoreName);
            favoriteStoresModel.setStoreIds(null);
            pendingStoreName = null;
            loadFromCache();
        }
    }

    private void handleRemoveFavorite(RequestedRemoveFavoriteStoreEvent event)
    {
        // Removal is sent right away with the event's source, with no pending path like the one
        // adds have, and the list then reloads from cache.
        FavoriteApiManager.removeFavoriteStore(true, event.getStoreId(), event.getSource());
        loadFromCache();
    }
    //</editor-fold>
}
