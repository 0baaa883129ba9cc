/*
 * Drives the category list. It refreshes on new data and on merchant-settings changes, turns
 * category clicks into launch events that carry tracking parameters, and reacts to the category
 * fetch task's success, no-content and failure events. Events arrive through the Rx bus dispatch
 * set up in subscribeToEvents, which picks each handler by the event's runtime type. On a
 * successful fetch it reloads from cache and may then open one or two category screens
 * automatically. For those it uses the model's page size and page offset values as category ids,
 * and clears the model's force-refresh flag once the first category is found.
 */
package com.jalvator.presenter;

import android.os.Bundle;

import com.jalvator.R;
import com.jalvator.cache.CategoryModelManager;
import com.jalvator.data.CategoryModel;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.model.CategoryStoreModel;
import com.jalvator.task.FetchCategoriesTask;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.RxEventBus;
import com.jalvator.view.CategoryView;
import com.squareup.otto.Subscribe;

import rx.functions.Action1;

public class CategoryPresenter extends BaseCachePresenter
{
    public CategoryPresenter(CategoryStoreModel categoryStoreModel, CategoryView categoryView)
    {
        super(categoryStoreModel, categoryView);
    }

    @Override public void onDataReady()
    {
        refreshModel();
    }

    /**
     * Static entry point used by the Rx dispatch; it only forwards to onCategoryClicked on the
     * given presenter, so a null presenter throws.
     */
    public static void handleCategoryClicked(CategoryPresenter presenter, CategoryView.CategoryClickedEvent event)
    {
        presenter.onCategoryClicked(event);
    }

    /**
     * The Category Fragment on home gets some events launched from {@link CategoryPresenter#onFetchCategoriesSuccessEvent(FetchCategoriesTask.FetchCategoriesSuccessEvent)}.
     * The logic is contained here.
     */
    public final void launchCategoryEvents()
    {
        // The model field is read here as the CategoryStoreModel given to the constructor.
        CategoryStoreModel categoryStoreModel = (CategoryStoreModel) model;
        if (categoryStoreModel.isForceRefresh())
        {
            if (categoryStoreModel.getPageSize() > 0)
            {
                // The page size value serves as a category id; page size 12 looks up category 12,
                // and a miss leaves the force-refresh flag set so a later success event can try
                // again.
                CategoryModel category = CategoryModelManager.getCategory(categoryStoreModel.getPageSize());
                if (category != null)
                {
                    // One TrackingData, labelled with the home string, is shared by both launch
                    // events below.
                    TrackingData data = new TrackingData(((CategoryStoreModel) model).getTrackingData(), R.string.home);
                    LaunchFragmentEvent launchFragmentEvent = category.createLaunchEvent(data);
                    // The same four keys are built again for the second launch, so a key renamed
                    // here must be renamed there too.
                    Bundle args = new Bundle();
                    args.putInt("categoryId", category.getCategoryId());
                    args.putString("categoryTitle", category.getCategoryName());
                    args.putBoolean("isDeeplink", false);
                    args.putSerializable("tracking_data", data);
                    launchFragmentEvent.setArgs(args);
                    RxEventBus.post(launchFragmentEvent);
                    // The second launch happens only after the first category was found, and it
                    // uses the page offset value as its category id; an offset of 0 or a missing
                    // category skips it without stopping the flag reset below.
                    if (categoryStoreModel.getPageOffset() > 0)
                    {
                        category = CategoryModelManager.getCategory(categoryStoreModel.getPageOffset());
                        if (category != null)
                        {
                            launchFragmentEvent = category.createLaunchEvent(data);
                            args = new Bundle();
                            args.putInt("categoryId", category.getCategoryId());
                            args.putString("categoryTitle", category.getCategoryName());
                            args.putBoolean("isDeeplink", false);
                            args.putSerializable("tracking_data", data);
                            launchFragmentEvent.setArgs(args);
                            RxEventBus.post(launchFragmentEvent);
                        }
                    }
                    // The flag is cleared only when the first category was found, so later success
                    // events launch nothing until the flag is set again.
                    categoryStoreModel.setForceRefresh(false);
                }
            }
        }
    }

    /**
     * Builds the launch event from the clicked category, merges the model's extras into its args
     * as tracking parameters, and posts it; unlike the automatic path it keeps the args that
     * createLaunchEvent produced.
     */
    public final void onCategoryClicked(CategoryView.CategoryClickedEvent event)
    {
        TrackingData data = new TrackingData(((CategoryStoreModel) model).getTrackingData(), R.string.home);
        LaunchFragmentEvent launchEvent = event.getCategory().createLaunchEvent(data);
        RebatesCommonTrackingHelper.INSTANCE.putTrackingParams(launchEvent.getArgs(), ((CategoryStoreModel) model).getExtras());
        RxEventBus.post(launchEvent);
    }

    @Override
    public void subscribeToEvents()
    {
        super.subscribeToEvents();
        // Each bus event is checked against the four types in turn and anything else is ignored;
        // the subscription goes into subscriptions so it is released together with the others.
        subscriptions.add(RxEventBus.observeEvents()
                                    .subscribe(new Action1<Object>()
                                    {
                                        @Override
                                        public void call(Object event)
                                        {
                                            if (event instanceof CategoryView.CategoryClickedEvent)
                                                handleCategoryClicked(CategoryPresenter.this, (CategoryView.CategoryClickedEvent) event);
                                            else if (event instanceof FetchCategoriesTask.FetchCategoriesSuccessEvent)
                                                onFetchCategoriesSuccessEvent((FetchCategoriesTask.FetchCategoriesSuccessEvent) event);
                                            else if (event instanceof FetchCategoriesTask.FetchCategoriesNoContentEvent)
                                                onFetchCategoriesNoContentEvent((FetchCategoriesTask.FetchCategoriesNoContentEvent) event);
                                            else if (event instanceof FetchCategoriesTask.FetchCategoriesFailedEvent)
                                                onFetchCategoriesFailedEvent((FetchCategoriesTask.FetchCategoriesFailedEvent) event);
                                        }
                                    }));
    }


    /**
     * Merchant settings changes are treated like new data, so the model is refreshed again.
     */
    @Override
    public void onMerchantSettingsUpdated()
    {
        onDataReady();
    }

    @Subscribe
    public void onFetchCategoriesFailedEvent(FetchCategoriesTask.FetchCategoriesFailedEvent event)
    {
        loadData();
    }

    @Subscribe
    public void onFetchCategoriesNoContentEvent(FetchCategoriesTask.FetchCategoriesNoContentEvent event)
    {
        showStatus();
    }

    @Subscribe
    public void onFetchCategoriesSuccessEvent(FetchCategoriesTask.FetchCategoriesSuccessEvent event)
    {
        // Reloads the list from cache first, then checks whether a category screen should open
        // automatically.
        loadFromCache();
        launchCategoryEvents();
    }
}
