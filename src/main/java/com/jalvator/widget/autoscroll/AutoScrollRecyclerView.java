/*
 * Drives the carousel with one Runnable that reposts itself on the view's message queue. K1 posts
 * it, each run moves on one item and posts itself again, and removeCallbacks is the only thing
 * that ends the loop. The autoScrolling flag survives detaching, so a view that is detached and
 * then reattached restarts its loop. stopAutoScroll clears the flag, after which neither touches
 * nor reattaching restart it.
 */
package com.jalvator.widget.autoscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView carousel that moves on to the next item every few seconds once K1 starts it. A
 * touch pauses it; it stops when the view leaves the window.
 */
public class AutoScrollRecyclerView extends RecyclerView {

    private static final long AUTO_SCROLL_INTERVAL_MS = 4000L;

    private boolean autoScrolling;

    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            LayoutManager layoutManager = getLayoutManager();
            Adapter adapter = getAdapter();
            if (layoutManager instanceof LinearLayoutManager && adapter != null && adapter.getItemCount() > 1) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int first = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (first == NO_POSITION) {
                    first = linearLayoutManager.findFirstVisibleItemPosition();
                }
                // Moves on from the first fully visible item, or from the first partly visible one
                // when no item fits whole. With 5 items and item 4 first, 4 + 1 is not below 5, so
                // the carousel stays at the end while the loop keeps rescheduling.
                if (first != NO_POSITION && first + 1 < adapter.getItemCount()) {
                    smoothScrollToPosition(first + 1);
                }
            }
            // Posted even when nothing moved, so the loop keeps running until removeCallbacks ends
            // it.
            postDelayed(this, AUTO_SCROLL_INTERVAL_MS);
        }
    };

    public AutoScrollRecyclerView(Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts (or restarts) the auto scroll; the first move comes one interval later.
     */
    public void K1() {
        autoScrolling = true;
        // Removing first keeps a single run pending; without it, repeated calls would stack up
        // parallel loops.
        removeCallbacks(autoScrollRunnable);
        postDelayed(autoScrollRunnable, AUTO_SCROLL_INTERVAL_MS);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        removeCallbacks(autoScrollRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScrolling) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(autoScrollRunnable);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(autoScrollRunnable);
                // Lifting the finger restarts a full interval, so the next move comes 4 seconds
                // after release.
                postDelayed(autoScrollRunnable, AUTO_SCROLL_INTERVAL_MS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScrollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrolling) {
            K1();
        }
    }
}
