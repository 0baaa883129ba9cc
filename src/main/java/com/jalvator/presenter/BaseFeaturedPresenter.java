/*
 * Adds favorite-store and sorting reactions to the cache presenter. A bus subscriber routes
 * favorite fetch, add and remove results, sort choices and dash scroll changes to hooks. A
 * successful add, a failed add and a successful remove all reload from cache through
 * refreshIfEnabled, which subclasses can switch off by overriding isRefreshEnabled; a failed
 * remove does nothing. Data-ready and merchant settings updates reload only once StoreModelManager
 * reports a sync.
 */
package com.jalvator.presenter;

import com.jalvator.cache.StoreModelManager;
import com.jalvator.model.BaseModel;
import com.jalvator.task.AddFavoriteStoreTask;
import com.jalvator.task.FetchFavoriteStoresTask;
import com.jalvator.task.RemoveFavoriteStoreTask;
import com.jalvator.util.RxEventBus;
import com.jalvator.view.BaseView;
import com.jalvator.view.DashView$DashViewScrollChangedEvent;
import com.jalvator.view.FeaturedView;

import rx.functions.Action1;

public class BaseFeaturedPresenter extends BaseCachePresenter {

    public BaseFeaturedPresenter(final BaseModel model, final BaseView view) {
        super(model, view);
    }

    @Override
    public void onDataReady() {
        if (StoreModelManager.isSynced()) {
            loadFromCache();
        }
    }

    /**
     * Final, so the override point is isRefreshEnabled; returning false there suppresses every
     * favorite-driven reload.
     */
    public final void refreshIfEnabled() {
        if (isRefreshEnabled()) {
            loadFromCache();
        }
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void subscribeToEvents() {
        super.subscribeToEvents();
        subscriptions.add(RxEventBus.observeEvents().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof FetchFavoriteStoresTask.FetchFavoriteStoresSuccessEvent) {
                    onFavoritesFetched();
                } else if (event instanceof AddFavoriteStoreTask.AddFavoriteStoreSucceededEvent) {
                    handleAddSucceeded(BaseFeaturedPresenter.this);
                } else if (event instanceof AddFavoriteStoreTask.AddFavoriteStoreFailedEvent) {
                    onAddFavoriteFailed();
                } else if (event instanceof RemoveFavoriteStoreTask.RemoveFavoriteStoreSucceededEvent) {
                    handleRemoveSucceeded(BaseFeaturedPresenter.this);
                } else if (event instanceof RemoveFavoriteStoreTask.RemoveFavoriteStoreFailedEvent) {
                    onRemoveFavoriteFailed();
                } else if (event instanceof FeaturedView.SortOptionSelectedEvent) {
                    handleSortSelected(BaseFeaturedPresenter.this);
                } else if (event instanceof DashView$DashViewScrollChangedEvent) {
                    handleScrollEvent(BaseFeaturedPresenter.this, (DashView$DashViewScrollChangedEvent) event);
                }
            }
        }));
    }

    public static void handleScrollEvent(BaseFeaturedPresenter baseFeaturedPresenter,
                                         DashView$DashViewScrollChangedEvent dashViewScrollChangedEvent) {
        baseFeaturedPresenter.onScrollChanged(dashViewScrollChangedEvent);
    }

    /**
     * Views other than FeaturedView ignore scroll events.
     */
    public final void onScrollChanged(DashView$DashViewScrollChangedEvent dashViewScrollChangedEvent) {
        if (view instanceof FeaturedView) {
            ((FeaturedView) view).onDashViewScrollChanged(dashViewScrollChangedEvent);
        }
    }

    public static void handleSortSelected(BaseFeaturedPresenter baseFeaturedPresenter) {
        baseFeaturedPresenter.onSortOptionSelected();
    }

    /**
     * The list is reloaded before the view marks the selected sort option.
     */
    public void onSortOptionSelected() {
        loadFromCache();

        if (view != null && view instanceof FeaturedView) {
            ((FeaturedView) view).checkSelectedSortOption();
        }
    }

    public static void handleAddSucceeded(BaseFeaturedPresenter featuredPresenter) {
        featuredPresenter.onAddFavoriteSucceeded();
    }

    public static void handleRemoveSucceeded(BaseFeaturedPresenter featuredPresenter) {
        featuredPresenter.onRemoveFavoriteSucceeded();
    }

    public void onFavoritesFetched() {
        // subclasses that handle fetched favorites override this
        throw null;
    }

    public final void onAddFavoriteSucceeded() {
        refreshIfEnabled();
    }

    /**
     * Unlike a failed remove, a failed add reloads the list from cache.
     */
    public void onAddFavoriteFailed() {
        refreshIfEnabled();
    }

    public final void onRemoveFavoriteSucceeded() {
        refreshIfEnabled();
    }

    public void onRemoveFavoriteFailed() {
    }

    @Override
    public void onMerchantSettingsUpdated() {
        onDataReady();
    }
}
