package com.jalvator.view;

import android.widget.AbsListView;

import com.jalvator.event.RequestPaginatedDataEvent;
import com.jalvator.util.RxEventBus;

/**
 * Endless Scroller Listener - checks when the list is 5 rows away from the end
 * and posts an event to load more data.
 *
 * A loading flag (with a setter so it can be set to false initially) keeps the
 * data from being requested again while a page is still loading.
 */
public class EndlessScrollListener implements AbsListView.OnScrollListener
{
    /**
     * The item count when the last page arrived. A drop below it means the list was reset.
     */
    public int previousTotalCount = 0;
    /**
     * Once a request is posted, no further request is made until the caller calls
     * setLoading(false).
     */
    public boolean loading = false;

    /**
     * @param loading
     *         Boolean flag for whether or not the view is currently loading.
     *         We don't reload data if this is set to true. If this is set to
     *         false, we try to load more data if we need it.
     */
    public void setLoading(boolean loading)
    {
        this.loading = loading;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        //DO NOTHING
    }

    @SuppressWarnings( "UnusedParameters" )
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Check if the total has decreased
        if (totalItemCount < previousTotalCount)
        {
            previousTotalCount = totalItemCount;

            // An empty list blocks requests until setLoading(false) is called.
            if (totalItemCount == 0)
            {
                // Set this to true, so we don't try to load more data
                loading = true;
            }
        }

        // As long as we're loading, we need to watch to see if the
        // total changes and record it
        if (loading && (totalItemCount > previousTotalCount))
        {
            // While loading, growth only moves the baseline. Loading stays true until
            // setLoading(false).
            previousTotalCount = totalItemCount;
        }

        // Check if we're loading, if the total items minus the number visible
        // is less than the first visible plus a buffer of 5 rows (so we load
        // more data if there's only a few visible)
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + 5))
        {
            // If we've gotten to the end of our list, tell anyone
            // who needs that data to load more

            // Set loading to true, so we don't do work in onScroll until we get new data
            loading = true;

            // Example: with 40 items, 10 visible and the first visible at 25, 30 <= 30, so a page
            // is requested.
            RxEventBus.post(new RequestPaginatedDataEvent());
        }
    }
}
