package com.jalvator.presenter;

import android.os.Bundle;

import com.jalvator.adapter.HotDealsAdapter$HotDealsBrowseClickedEvent;
import com.jalvator.adapter.SimilarStoresAdapter;
import com.jalvator.adapter.StoreDetailsAdapter;
import com.jalvator.adapter.StoreListAdapter;
import com.jalvator.api.responses.JPProduct;
import com.jalvator.cache.MerchantSettingsManager;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.StoreModel;
import com.jalvator.event.AuthenticatedWrapperEvent;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.event.RequestedAddFavoriteStoreEvent;
import com.jalvator.event.RequestedRemoveFavoriteStoreEvent;
import com.jalvator.fragment.BrowseFragment;
import com.jalvator.fragment.StoreProductsFragment;
import com.jalvator.fragment.rebates.RebatesProductDetailFragment;
import com.jalvator.model.StoreDetailModel;
import com.jalvator.task.FetchProductSuccessEvent;
import com.jalvator.task.FetchSimilarStoresTask;
import com.jalvator.task.FetchStoreCouponsTask;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.RxEventBus;
import com.jalvator.view.StoreDetailView;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.List;

import rx.functions.Action1;

/**
 * Presenter for the StoreDetailView
 */
public class StoreDetailPresenter extends BaseStoreDetailsPresenter
{
    /**
     * The typed StoreDetailsView for this presenter
     */
    public StoreDetailView storeDetailView;

    /**
     * Initializes a new instance of StoreDetail presenter given the view specified
     *
     * @param view An instance of StoreDetailView
     */
    public StoreDetailPresenter(final StoreDetailView view)
    {
        // storeDetailModel is inherited and not set by this constructor; only the typed view is
        // kept.
        super(view);
        this.storeDetailView = view;
    }

    /**
     * Initializes a new instance of StoreDetail presenter given the model and view specified
     *
     * @param storeDetailModel The StoreDetailModel
     * @param view             The StoreDetailsView
     */
    public StoreDetailPresenter(final StoreDetailModel storeDetailModel, final StoreDetailView view)
    {
        super(storeDetailModel, view);
        this.storeDetailView = view;
        // Set explicitly after super so the inherited field holds the StoreDetailModel passed in.
        this.storeDetailModel = storeDetailModel;
    }

    /***********************************/
    /** BEGIN :: ADAPTER INTERACTIONS **/
    /***********************************/
    /**
     * Subscribes to events in the app bus from adapters
     */
    @Override
    public void subscribeToEvents()
    {
        // Base subscriptions stay in place; this adds one more to the same subscriptions list.
        super.subscribeToEvents();

        // Each bus event is tested against these types in order and only the first match is
        // dispatched; other types are ignored. A new adapter event needs a branch here plus its
        // own dispatch and handle methods.
        subscriptions.add(RxEventBus.observeEvents().subscribe(new Action1<Object>()
        {
            @Override
            public void call(Object o)
            {
                if (o instanceof SimilarStoresAdapter.SimilarStoresClickedEvent) {
                    dispatchSimilarStoresClicked(StoreDetailPresenter.this, (SimilarStoresAdapter.SimilarStoresClickedEvent) o);
                } else if (o instanceof SimilarStoresAdapter.SimilarStoresBrowseClickedEvent) {
                    dispatchSimilarStoresBrowseClicked(StoreDetailPresenter.this, (SimilarStoresAdapter.SimilarStoresBrowseClickedEvent) o);
                } else if (o instanceof StoreDetailsAdapter.StoreSeeCouponsClickedEvent) {
                    dispatchSeeCouponsClicked(StoreDetailPresenter.this, (StoreDetailsAdapter.StoreSeeCouponsClickedEvent) o);
                } else if (o instanceof StoreDetailsAdapter.StoreDetailsBrowseClickedEvent) {
                    dispatchStoreDetailsBrowseClicked(StoreDetailPresenter.this, (StoreDetailsAdapter.StoreDetailsBrowseClickedEvent) o);
                } else if (o instanceof StoreDetailsAdapter.StoreDetailsCouponLayoutClickedEvent) {
                    dispatchCouponLayoutClicked(StoreDetailPresenter.this, (StoreDetailsAdapter.StoreDetailsCouponLayoutClickedEvent) o);
                } else if (o instanceof StoreListAdapter.FavoriteButtonClickedEvent) {
                    dispatchFavoriteButtonClicked(StoreDetailPresenter.this, (StoreListAdapter.FavoriteButtonClickedEvent) o);
                } else if (o instanceof StoreDetailModel.ProductCategoryClickedEvent) {
                    dispatchProductCategoryClicked(StoreDetailPresenter.this, (StoreDetailModel.ProductCategoryClickedEvent) o);
                } else if (o instanceof StoreDetailsAdapter.ProductShowMoreButtonClickedEvent) {
                    dispatchProductShowMoreClicked(StoreDetailPresenter.this, (StoreDetailsAdapter.ProductShowMoreButtonClickedEvent) o);
                } else if (o instanceof StoreDetailModel.ProductClickedEvent) {
                    dispatchProductClicked(StoreDetailPresenter.this, (StoreDetailModel.ProductClickedEvent) o);
                } else if (o instanceof HotDealsAdapter$HotDealsBrowseClickedEvent) {
                    dispatchHotDealsBrowseClicked(StoreDetailPresenter.this, (HotDealsAdapter$HotDealsBrowseClickedEvent) o);
                } else if (o instanceof FetchProductSuccessEvent) {
                    // Product fetch results arrive on this bus. Similar-store and coupon results
                    // arrive through the @Subscribe methods below.
                    dispatchProductFetched(StoreDetailPresenter.this, (FetchProductSuccessEvent) o);
                }
            }
        }));
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    /**
     * Marks loading as completed after similar stores failed to load
     *
     * @param event A FetchSimilarStoresFailedEvent
     */
    @Subscribe
    public void onFetchSimilarStoresFailed(FetchSimilarStoresTask.FetchSimilarStoresFailedEvent event)
    {
        // The loaded flag is set on failure as well, so a failed request still counts as finished.
        loadData();
        storeDetailModel.setSimilarStoresLoaded(true);
    }

    /**
     * Shows the loaded similar stores and marks loading as completed
     *
     * @param event A FetchSimilarStoresSucceededEvent
     */
    @Subscribe
    public void onFetchSimilarStoresSucceeded(FetchSimilarStoresTask.FetchSimilarStoresSucceededEvent event)
    {
        // The flag is set after the results are handed over, as in the failure path.
        showResults(event.getSimilarStores());
        storeDetailModel.setSimilarStoresLoaded(true);
    }

    /**
     * Marks loading as completed after store coupons failed to load
     *
     * @param event A FetchStoreCouponsFailedEvent
     */
    @Subscribe
    public void onFetchStoreCouponsFailed(FetchStoreCouponsTask.FetchStoreCouponsFailedEvent event)
    {
        loadData();
        storeDetailModel.setSimilarStoresLoaded(true);
    }

    /**
     * Stores and shows the loaded coupons, marks loading as completed and triggers loading of content
     *
     * @param event A FetchStoreCouponsSucceededEvent
     */
    @Subscribe
    public void onFetchStoreCouponsSucceeded(FetchStoreCouponsTask.FetchStoreCouponsSucceededEvent event)
    {
        // The model keeps the coupons for later rebuilds while the view gets them immediately. The
        // model is updated before loadFromCache so the reload includes them.
        storeDetailModel.setCoupons(event.getCoupons());
        storeDetailView.updateCoupons(event.getCoupons());
        storeDetailModel.setSimilarStoresLoaded(true);
        loadFromCache();
    }

    /**
     * Triggers loading of content and marks loading as completed when no coupons are returned
     *
     * @param event A FetchStoreCouponsNoContentEvent
     */
    @Subscribe
    public void onFetchStoreCouponsSucceededNoCoupons(FetchStoreCouponsTask.FetchStoreCouponsNoContentEvent event)
    {
        // Without coupons the content is still rebuilt from what the model already holds.
        loadFromCache();
        storeDetailModel.setSimilarStoresLoaded(true);
    }

    @Subscribe
    public void onStoreDetailInfoClicked(StoreDetailView.StoreSeeAllTierCategoriesClicked event)
    {
        // The tiers are passed straight from the event to the dialog.
        storeDetailView.showTierSummaryDialog(event.getTiers());
    }

    /**
     * Launches the browse fragment for the store when the Shop Now button is clicked
     *
     * @param event A StoreDetailShopNowClickedEvent
     */
    @Subscribe
    public void onStoreDetailShopNowClicked(StoreDetailView.StoreDetailShopNowClickedEvent event)
    {
        // The launch args start from the model's tracking bundle. The referrer and tracking params
        // are then added to that same bundle through getArgs().
        Bundle args = storeDetailModel.getTrackingBundle();
        LaunchFragmentEvent launchFragmentEvent = new LaunchFragmentEvent(BrowseFragment.class,
                args, 2131953833);
        launchFragmentEvent.getArgs().putString("store_external_param", storeDetailModel.getReferrer());
        RebatesCommonTrackingHelper.INSTANCE.putTrackingParams(launchFragmentEvent.getArgs(), storeDetailModel.getTrackingParams());

        // Animation type 1 is set only when the store is not eligible and the browser is not
        // enabled for this store id; otherwise the event keeps its default animation.
        if (!storeDetailModel.isStoreEligible() && !MerchantSettingsManager.getInstance().isBrowserEnabled(storeDetailModel.getStoreId())) {
            launchFragmentEvent.setAnimationType(1);
        }

        RxEventBus.post(launchFragmentEvent);
    }

    /**
     * Bridge method for the event bus subscription
     *
     * @param presenter An instance of StoreDetailPresenter
     * @param event     An instance of HotDealsAdapter$HotDealsBrowseClickedEvent
     */
    public static void dispatchHotDealsBrowseClicked(StoreDetailPresenter presenter, HotDealsAdapter$HotDealsBrowseClickedEvent event)
    {
        presenter.handleHotDealsBrowseClicked(event);
    }

    /**
     * Bridge method for the event bus subscription
     *
     * @param presenter An instance of StoreDetailPresenter
     * @param event     An instance of StoreListAdapter.FavoriteButtonClickedEvent
     */
    public static void dispatchFavoriteButtonClicked(StoreDetailPresenter presenter, StoreListAdapter.FavoriteButtonClickedEvent event)
    {
        presenter.handleFavoriteButtonClicked(event);
    }

    /**
     * Bridge method for the event bus subscription
     *
     * @param presenter An instance of StoreDetailPresenter
     * @param event     An instance of FetchProductSuccessEvent
     */
    public static void dispatchProductFetched(StoreDetailPresenter presenter, FetchProductSuccessEvent event)
    {
        presenter.handleProductsFetched(event);
    }

    /**
     * Bridge method for the event bus subscription
     *
     * @param presenter An instance of StoreDetailPresenter
     * @param event     An instance of StoreDetailModel.ProductCategoryClickedEvent
     */
    public static void dispatchProductCategoryClicked(StoreDetailPresenter presenter, StoreDetailModel.ProductCategoryClickedEvent event)
    {
        presenter.handleProductCategoryClicked(event);
    }

    /**
     * Bridge method for the event bus subscription
     *
     * @param presenter An instance of StoreDetailPresenter
     * @param event     An instance of StoreDetailModel.ProductClickedEvent
     */
    public static void dispatchProductClicked(StoreDetailPresenter presenter, StoreDetailModel.ProductClickedEvent event)
    {
        presenter.handleProductClicked(event);
    }

    /**
     * Bridge method for the event bus subscription
     *
     * @param presenter An instance of StoreDetailPresenter
     * @param event     An instance of StoreDetailsAdapter.ProductShowMoreButtonClickedEvent
     */
    public static void dispatchProductShowMoreClicked(StoreDetailPresenter presenter, StoreDetailsAdapter.ProductShowMoreButtonClickedEvent event)
    {
        presenter.handleProductShowMoreClicked(event);
    }

    /**
     * Bridge method for the event bus subscription
     *
     * @param presenter An instance of StoreDetailPresenter
     * @param event     An instance of SimilarStoresAdapter.SimilarStoresBrowseClickedEvent
     */
    public static void dispatchSimilarStoresBrowseClicked(StoreDetailPresenter presenter, SimilarStoresAdapter.SimilarStoresBrowseClickedEvent event)
    {
        presenter.handleSimilarStoresBrowseClicked(event);
    }

    /**
     * Bridge method for the event bus subscription
     *
     * @param presenter An instance of StoreDetailPresenter
     * @param event     An instance of SimilarStoresAdapter.SimilarStoresClickedEvent
     */
    public static void dispatchSimilarStoresClicked(StoreDetailPresenter presenter, SimilarStoresAdapter.SimilarStoresClickedEvent event)
    {
        presenter.handleSimilarStoresClicked(event);
    }

    /**
     * Bridge method for the event bus subscription
     *
     * @param presenter An instance of StoreDetailPresenter
     * @param event     An instance of StoreDetailsAdapter.StoreDetailsBrowseClickedEvent
     */
    public static void dispatchStoreDetailsBrowseClicked(StoreDetailPresenter presenter, StoreDetailsAdapter.StoreDetailsBrowseClickedEvent event)
    {
        presenter.handleStoreDetailsBrowseClicked(event);
    }

    /**
     * Bridge method for the event bus subscription
     *
     * @param presenter An instance of StoreDetailPresenter
     * @param event     An instance of StoreDetailsAdapter.StoreDetailsCouponLayoutClickedEvent
     */
    public static void dispatchCouponLayoutClicked(StoreDetailPresenter presenter, StoreDetailsAdapter.StoreDetailsCouponLayoutClickedEvent event)
    {
        presenter.handleCouponLayoutClicked(event);
    }

    /**
     * Bridge method for the event bus subscription
     *
     * @param presenter An instance of StoreDetailPresenter
     * @param event     An instance of StoreDetailsAdapter.StoreSeeCouponsClickedEvent
     */
    public static void dispatchSeeCouponsClicked(StoreDetailPresenter presenter, StoreDetailsAdapter.StoreSeeCouponsClickedEvent event)
    {
        presenter.handleSeeCouponsClicked(event);
    }

    /**
     * Handles the displaying of browse fragment for a hot deal
     *
     * @param event A HotDealsBrowseClickedEvent
     */
    public final void handleHotDealsBrowseClicked(HotDealsAdapter$HotDealsBrowseClickedEvent event)
    {
        // Hot-deal, store-detail and coupon browse clicks build the same tracking data, referrer
        // and tracking params; keep them in step.
        TrackingData trackingData = new TrackingData(storeDetailModel.getTrackingData(), 2131953833, 22932L);
        LaunchFragmentEvent launchFragmentEvent = event.getCoupon().createBrowseEvent(trackingData);
        launchFragmentEvent.getArgs().putString("store_external_param", storeDetailModel.getReferrer());
        RebatesCommonTrackingHelper.INSTANCE.putTrackingParams(launchFragmentEvent.getArgs(), storeDetailModel.getTrackingParams());
        RxEventBus.post(launchFragmentEvent);
    }

    /**
     * Handles adding the store to or removing it from the user's favorites via the Favorite button
     *
     * @param event A FavoriteButtonClickedEvent
     */
    private void handleFavoriteButtonClicked(StoreListAdapter.FavoriteButtonClickedEvent event)
    {
        long storeId = event.getStoreId();
        boolean isFavorite = event.isFavorite();
        // The event reports the current state, so true posts a removal and false posts an
        // addition. Removal takes one id, while addition takes an array, here holding just this
        // store.
        Serializable serializable = isFavorite ? new RequestedRemoveFavoriteStoreEvent(storeId) : new RequestedAddFavoriteStoreEvent(new long[]{storeId});
        // As with sharing, the favorite request is posted inside an AuthenticatedWrapperEvent with
        // the model's title resource.
        AuthenticatedWrapperEvent authEvent = new AuthenticatedWrapperEvent(serializable, storeDetailModel.getTitleRes());
        RxEventBus.post(authEvent);
    }

    /**
     * Handles showing the browse fragment for the first item or the product detail fragment for any other product
     *
     * @param event A ProductClickedEvent
     */
    private void handleProductClicked(StoreDetailModel.ProductClickedEvent event)
    {
        // A null product or a store id unknown to StoreModelManager makes the click do nothing.
        JPProduct product = event.product;
        if (product != null)
        {
            StoreModel store = StoreModelManager.getStoreById(event.storeId);
            if (store != null)
            {
                // The store name comes from the StoreModelManager lookup, not from
                // storeDetailModel. Both branches build a fresh bundle rather than starting from
                // the model's tracking bundle.
                if (event.position == 0)
                {
                    //the first item opens the browse screen
                    Bundle args = new Bundle();
                    args.putLong("store_id", event.storeId);
                    args.putString("store_name", store.getStoreName());
                    args.putString("product_url", product.getProductShoppingUrl());
                    args.putString("product_sku_number", product.getSkuNumber());
                    RebatesCommonTrackingHelper.INSTANCE.putTrackingParams(args, storeDetailModel.getTrackingParams());
                    LaunchFragmentEvent launchFragmentEvent = new LaunchFragmentEvent(BrowseFragment.class, args);
                    launchFragmentEvent.setAnimationType(1);
                    RxEventBus.post(launchFragmentEvent);
                } else
                {
                    Bundle args = new Bundle();
                    args.putLong("store_id", event.storeId);
                    // putSerializable only accepts a Serializable, so JPProduct must stay
                    // Serializable for this line to compile.
                    args.putSerializable("product", product);
                    RebatesCommonTrackingHelper.INSTANCE.putTrackingParams(args, storeDetailModel.getTrackingParams());
                    LaunchFragmentEvent launchFragmentEvent = new LaunchFragmentEvent(RebatesProductDetailFragment.class, args);
                    launchFragmentEvent.setAnimationType(1);
                    RxEventBus.post(launchFragmentEvent);
                }
            }
        }
    }

    /**
     * Handles posting the event built by the clicked coupon
     *
     * @param event A StoreDetailsCouponLayoutClickedEvent
     */
    public final void handleCouponLayoutClicked(StoreDetailsAdapter.StoreDetailsCouponLayoutClickedEvent event)
    {
        // The coupon detail event adds neither the referrer nor the tracking params, unlike the
        // browse handlers.
        TrackingData trackingData = new TrackingData(storeDetailModel.getTrackingData(), 2131953833, 22932L);
        RxEventBus.post(event.getCoupon().createStoreDetailEvent(trackingData));
    }

    /**
     * Handles storing the fetched product categories and products and loading the content
     *
     * @param event A FetchProductSuccessEvent
     */
    public final void handleProductsFetched(FetchProductSuccessEvent event)
    {
        // The model is filled and productsLoaded is set before loadFromCache, so the rebuild shows
        // the new products.
        storeDetailModel.addProductCategories(event.getProductResponse().getCategories());
        storeDetailModel.setProducts(event.getProductResponse().getProducts());
        storeDetailModel.setProductsLoaded(true);
        loadFromCache();
    }

    /**
     * Handles fetching of products given a new category
     *
     * @param event A ProductCategoryClickedEvent
     */
    public final void handleProductCategoryClicked(StoreDetailModel.ProductCategoryClickedEvent event)
    {
        // The category is stored as the source first, so a later "show more" click opens the list
        // on this same category.
        storeDetailModel.setSource(event.category);
        storeDetailModel.fetchStoreProducts(storeDetailModel.getStoreId(), event.category, 0L, 50L);
    }

    /**
     * Handles opening the full product list for the store given a category
     *
     * @param event A ProductShowMoreButtonClickedEvent
     */
    public final void handleProductShowMoreClicked(StoreDetailsAdapter.ProductShowMoreButtonClickedEvent event)
    {
        // Every value here comes from the model, not from the event.
        Bundle args = new Bundle();
        args.putString("store_name", storeDetailModel.getStoreName());
        RebatesCommonTrackingHelper.INSTANCE.putTrackingParams(args, storeDetailModel.getTrackingParams());
        args.putLong("store_id", storeDetailModel.getStoreId());
        // This is the category last stored by handleProductCategoryClicked.
        args.putString("store_product_selected_category", storeDetailModel.getSource());
        LaunchFragmentEvent launchFragmentEvent = new LaunchFragmentEvent(StoreProductsFragment.class, args);
        launchFragmentEvent.setAnimationType(1);
        RxEventBus.post(launchFragmentEvent);
    }

    /**
     * Handles posting the browse event built by the similar store
     *
     * @param event A SimilarStoresBrowseClickedEvent
     */
    public final void handleSimilarStoresBrowseClicked(SimilarStoresAdapter.SimilarStoresBrowseClickedEvent event)
    {
        TrackingData trackingData = new TrackingData(storeDetailModel.getTrackingData(), 2131953833, 22932L);
        // Unlike the other handlers, building this event needs the view's activity.
        RxEventBus.post(event.getStore().getBrowseEvent(storeDetailView.getActivity(), trackingData));
    }

    @Override
    public void setListItems(List items)
    {
        // Items are dropped entirely when the view is not a list. In list view they are always
        // stored on the model, but appended to the view only when isMerchantHidden returns false.
        if (isListView())
        {

            storeDetailModel.setItems(items);
            if (!storeDetailModel.isMerchantHidden())
            {
                storeDetailView.appendItems(storeDetailModel.getItems());
            }
        }
    }

    /**
     * Handles building LaunchFragmentEvent instances based on the store provided
     *
     * @param event A SimilarStoresClickedEvent
     */
    public final void handleSimilarStoresClicked(SimilarStoresAdapter.SimilarStoresClickedEvent event)
    {
        // This uses the two-argument TrackingData, without the extra value the browse handlers
        // pass.
        TrackingData trackingData = new TrackingData(storeDetailModel.getTrackingData(), 2131953833);
        RxEventBus.post(event.getStore().buildStoreDetailEvent(trackingData));
    }

    /**
     * Handles the displaying of browse fragment for a particular coupon provided.
     *
     * @param event A StoreDetailsBrowseClickedEvent
     */
    public final void handleStoreDetailsBrowseClicked(StoreDetailsAdapter.StoreDetailsBrowseClickedEvent event)
    {
        TrackingData trackingData = new TrackingData(storeDetailModel.getTrackingData(), 2131953833, 22932L);
        LaunchFragmentEvent launchFragmentEvent = event.getCoupon().createBrowseEvent(trackingData);
        launchFragmentEvent.getArgs().putString("store_external_param", storeDetailModel.getReferrer());
        RebatesCommonTrackingHelper.INSTANCE.putTrackingParams(launchFragmentEvent.getArgs(), storeDetailModel.getTrackingParams());
        RxEventBus.post(launchFragmentEvent);
    }

    /**
     * Handles see coupons button click
     *
     * @param event A StoreSeeCouponsClickedEvent
     */
    public final void handleSeeCouponsClicked(StoreDetailsAdapter.StoreSeeCouponsClickedEvent event)
    {
        // The model's tracking data goes in unchanged, with no TrackingData wrapper, and the
        // tracking params are added afterwards.
        LaunchFragmentEvent launchFragmentEvent = event.getCoupon().createStoreCouponsEvent(storeDetailModel.getTrackingData());
        RebatesCommonTrackingHelper.INSTANCE.putTrackingParams(launchFragmentEvent.getArgs(), storeDetailModel.getTrackingParams());
        RxEventBus.post(launchFragmentEvent);
    }
    /**********************************/
    /** END :: ADAPTER INTERACTIONS **/
    /**********************************/
}
