package com.jalvator.presenter;

import com.jalvator.adapter.StoreCouponsAdapter;
import com.jalvator.event.AuthenticatedWrapperEvent;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.event.ShowShareDialogEvent;
import com.jalvator.event.StoreCouponRAFShareLinkClickedEvent;
import com.jalvator.model.StoreCouponsModel;
import com.jalvator.task.FetchStoreCouponsTask;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.StoreSyncServiceHelper;
import com.jalvator.view.StoreCouponsView;
import com.squareup.otto.Subscribe;

import rx.functions.Action1;

/**
 * Presenter for the StoreCouponsView
 */
public class StoreCouponsPresenter extends BaseCachePresenter
{
    /**
     * The typed StoreCouponsModel
     */
    public StoreCouponsModel storeCouponsModel;

    /**
     * The typed StoreCouponsView
     */
    public StoreCouponsView storeCouponsView;

    /**
     * Initializes a new instance of the StoreCouponsPresenter given the model and view specified
     *
     * @param model The StoreCouponsModel
     * @param view  The StoreCouponsView
     */
    public StoreCouponsPresenter(final StoreCouponsModel model, final StoreCouponsView view)
    {
        // Typed copies of the model and view handed to super, so StoreCouponsModel and
        // StoreCouponsView methods can be called without casts.
        super(model, view);
        this.storeCouponsModel = model;
        this.storeCouponsView = view;
    }

    /**
     * Initializes a new instance of the StoreCouponsPresenter given the view specified
     *
     * @param view The StoreCouponsView
     */
    public StoreCouponsPresenter(final StoreCouponsView view)
    {
        // This constructor keeps only the view and shows the unavailable message at once;
        // storeCouponsModel is not assigned here.
        super(view);
        this.storeCouponsView = view;

        initView();
    }

    /**
     * Shows the message for an unavailable store and requests the up button
     */
    private void initView()
    {
        // The two numbers go to the view unchanged. Several handlers call this, so it can run more
        // than once for the same screen.
        storeCouponsView.showMessageDialog(2131953475, 2131953471);
        storeCouponsView.requestUpButton();
    }

    /*************************************/
    /** BEGIN :: STORE SYNC INTERACTION **/
    /*************************************/
    /**
     * Called when a store has been updated or removed
     *
     * @param completedEvent An instance of StoreSyncCompletedEvent
     */
    @Override
    public void onStoreSyncCompleted(StoreSyncServiceHelper.StoreSyncCompletedEvent completedEvent)
    {
        // Sync events that report no changes are ignored.
        if (completedEvent.hasChanges())
        {
            long storeId = storeCouponsModel.getStoreId();
            // An id found in both the updated and removed sets is handled as updated. A removal
            // only changes the screen when the model no longer has the store.
            if (completedEvent.getUpdatedIds().contains(storeId))
            {
                //store updated
                initView();
            } else if (completedEvent.getRemovedIds().contains(storeId))
            {
                //store removed
                if (!storeCouponsModel.hasStore())
                {
                    //it's not in cache so we need to display unavailable UI
                    initView();
                }
            }
        }
    }
    /***********************************/
    /** END :: STORE SYNC INTERACTION **/
    /***********************************/

    /***********************************/
    /** BEGIN :: ADAPTER INTERACTIONS **/
    /***********************************/
    /**
     * Subscribes to events in the app bus from adapters
     */
    @Override
    public void subscribeToEvents()
    {
        // Base subscriptions come first; this adds one more to the same subscriptions list.
        super.subscribeToEvents();

        // The bus delivers every event type. Only the two click types below are handled and all
        // others are dropped.
        subscriptions.add(RxEventBus.observeEvents().subscribe(new Action1<Object>()
        {
            @Override
            public void call(Object o)
            {
                if (o instanceof StoreCouponsAdapter.StoreCouponsBrowseClickedEvent)
                {
                    dispatchBrowseClicked(StoreCouponsPresenter.this, (StoreCouponsAdapter.StoreCouponsBrowseClickedEvent) o);
                } else if (o instanceof StoreCouponRAFShareLinkClickedEvent)
                {
                    dispatchRafShareLinkClicked(StoreCouponsPresenter.this, (StoreCouponRAFShareLinkClickedEvent) o);
                }
            }
        }));
    }

    /**
     * Handles a failed store coupons request
     *
     * @param event A FetchStoreCouponsFailedEvent
     */
    @Subscribe
    public void onFetchStoreCouponsFailed(FetchStoreCouponsTask.FetchStoreCouponsFailedEvent event)
    {
        // A failed coupon fetch falls back to loadData instead of showing an error.
        loadData();
    }

    /**
     * Shows the coupons returned by a successful request
     *
     * @param event A FetchStoreCouponsSucceededEvent
     */
    @Subscribe
    public void onFetchStoreCouponsSucceeded(FetchStoreCouponsTask.FetchStoreCouponsSucceededEvent event)
    {
        showResults(event.getCoupons());
    }

    /**
     * Triggers the StoreCouponsModel to load cached data when a request succeeds but no content is returned
     *
     * @param event A FetchStoreCouponsNoContentEvent
     */
    @Subscribe
    public void onFetchStoreCouponsSucceededNoCoupons(FetchStoreCouponsTask.FetchStoreCouponsNoContentEvent event)
    {
        // With no coupons returned, the screen is filled from the cache rather than left empty.
        loadFromCache();
    }

    /**
     * Shows the unavailable UI when the store is not found
     *
     * @param event A StoreNotFoundEvent
     */
    @Subscribe
    public void onStoreNotFound(StoreCouponsModel.StoreNotFoundEvent event)
    {
        initView();
    }

    /**
     * Bridge method for the event bus subscription
     *
     * @param presenter An instance of StoreCouponsPresenter
     * @param event     An instance of StoreCouponsAdapter.StoreCouponsBrowseClickedEvent
     */
    public static void dispatchBrowseClicked(StoreCouponsPresenter presenter, StoreCouponsAdapter.StoreCouponsBrowseClickedEvent event)
    {
        presenter.handleBrowseClicked(event);
    }

    /**
     * Bridge method for the event bus subscription
     *
     * @param presenter An instance of StoreCouponsPresenter
     * @param event     An instance of StoreCouponRAFShareLinkClickedEvent
     */
    public static void dispatchRafShareLinkClicked(StoreCouponsPresenter presenter, StoreCouponRAFShareLinkClickedEvent event)
    {
        presenter.handleRafShareLinkClicked(event);
    }

    /**
     * Handles RAF link clicks from a coupon
     *
     * @param event A StoreCouponRAFShareLinkClickedEvent
     */
    public final void handleRafShareLinkClicked(StoreCouponRAFShareLinkClickedEvent event)
    {
        // The share request is not posted directly. It goes inside an AuthenticatedWrapperEvent
        // together with the model's title resource id.
        AuthenticatedWrapperEvent authEvent = new AuthenticatedWrapperEvent(new ShowShareDialogEvent(event.getCoupon()), storeCouponsModel.getTitleResId());
        RxEventBus.post(authEvent);
    }

    /**
     * Handles Browse clicks from a coupon
     *
     * @param event An instanceof StoreCouponsAdapter.StoreCouponsBrowseClickedEvent
     */
    public final void handleBrowseClicked(StoreCouponsAdapter.StoreCouponsBrowseClickedEvent event)
    {
        // Same fixed tracking values as the browse handlers in StoreDetailPresenter; keep them in
        // step.
        TrackingData trackingData = new TrackingData(storeCouponsModel.getTrackingData(), 2131953833, 22932L);
        LaunchFragmentEvent launchFragmentEvent = event.getCoupon().createBrowseEvent(trackingData);
        // Tracking params go into the launch event's own args after the event is built, so they
        // travel with the fragment arguments.
        RebatesCommonTrackingHelper.INSTANCE.putTrackingParams(launchFragmentEvent.getArgs(), storeCouponsModel.getTrackingParams());
        RxEventBus.post(launchFragmentEvent);
    }
    /**********************************/
    /** END :: ADAPTER INTERACTIONS **/
    /**********************************/

    /**
     * When data is ready, triggers loading of data from the cache if the model has a store defined or shows the unavailable
     * UI in case the store is not available
     */
    @Override
    public void onDataReady()
    {
        // A store on the model means cached content can be shown; without one, only the
        // unavailable message is shown.
        if (storeCouponsModel.hasStore())
        {
            loadFromCache();
        } else
        {
            initView();
        }
    }
}
