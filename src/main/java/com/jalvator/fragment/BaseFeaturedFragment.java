/*
 * Base for list screens backed by a BaseFeaturedModel. It relays list scrolling to the app event
 * bus and keeps sort and dash-header options from its arguments. Scroll callbacks become
 * DashView$DashViewScrollChangedEvent posts, shifted by an offset learned from negative scroll
 * positions. getArgs hands the options back to the presenter through BaseFragment's onViewCreated
 * call.
 */
package com.jalvator.fragment;

import android.os.Bundle;
import android.view.View;

import com.jalvator.R;
import com.jalvator.model.BaseFeaturedModel;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.RxEventBus;
import com.jalvator.view.DashView$DashViewScrollChangedEvent;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.twotoasters.servos.util.otto.BusProvider;

public abstract class BaseFeaturedFragment extends BaseFragment implements ObservableScrollViewCallbacks {
    public static final String EXTRA_SHOULD_SHOW_DASH_HEADERS = "EXTRA_SHOULD_SHOW_DASH_HEADERS";
    public static final String EXTRA_SHOULD_SHOW_SORT_OPTIONS = "EXTRA_SHOULD_SHOW_SORT_OPTIONS";
    public BaseFeaturedModel model;
    public boolean showDashHeaders;
    public boolean showSortOptions;
    /**
     * Non-negative shift added to every reported scroll position; it stays 0 until a negative
     * scrollY is seen.
     */
    public int scrollOffset = 0;
    public TrackingData trackingData;

    @Override
    public boolean shouldApplyMenuTheme() {
        return false;
    }

    @Override
    public boolean shouldApplyTenantToolbar() {
        return false;
    }

    @Override
    public boolean shouldApplyWindowFlags() {
        return false;
    }

    @Override
    public boolean shouldTintActionBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return 2131558531;
    }

    /**
     * Returns an empty bundle while no model is set. The sort-options value comes from
     * model.isFeatured(), and the dash-header value from showDashHeaders.
     */
    @Override
    public Bundle getArgs() {
        Bundle args = new Bundle();
        BaseFeaturedModel baseFeaturedModel = this.model;
        if (baseFeaturedModel != null) {
            args.putBoolean(EXTRA_SHOULD_SHOW_SORT_OPTIONS, baseFeaturedModel.isFeatured());
            args.putBoolean(EXTRA_SHOULD_SHOW_DASH_HEADERS, this.showDashHeaders);
        }
        return args;
    }

    public void postScrollChanged(int scrollY, View container) {
        // Nothing is posted when the container has no R.id.list_items view. The view that is found
        // must be an ObservableListView, or the cast fails.
        ObservableListView listView = (ObservableListView) container.findViewById(R.id.list_items);
        if (listView != null) {
            RxEventBus.post(new DashView$DashViewScrollChangedEvent(scrollY, listView));
        }
    }

    /**
     * The touch callbacks are final no-ops, so subclasses cannot react to them.
     */
    @Override
    public final void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    @Override
    public final void onDownMotionEvent() {
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Example: scrollY -20 sets the offset to 20 and posts 0; a later scrollY of 50 keeps that
        // offset and posts 70. Non-negative values never change the offset.
        if (scrollY < 0) {
            this.scrollOffset = Math.max(0, -scrollY);
        }
        // No event is posted before the view exists or after it has been destroyed.
        View view = getView();
        if (view != null) {
            postScrollChanged(scrollY + this.scrollOffset, view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, both flags stay false and trackingData stays null.
        if (arguments != null) {
            this.showDashHeaders = arguments.getBoolean("EXTRA_SHOULD_SHOW_DASH_HEADERS");
            this.showSortOptions = arguments.getBoolean(EXTRA_SHOULD_SHOW_SORT_OPTIONS);
            this.trackingData = (TrackingData) arguments.getSerializable("tracking_data");
        }
    }

    @Override
    public void onPause() {
        // The fragment is registered with the otto BusProvider from onResume to onPause, so bus
        // events reach it only while it is resumed.
        BusProvider.unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }
}
