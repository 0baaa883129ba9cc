package com.jalvator.generated.callback;

/**
 * A click listener that stores a listener implementation and an id.
 * When a click occurs, it is dispatched to the stored listener along with
 * the stored id and the View that was clicked.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    /**
     * Must not be null: onClick calls it without a check.
     */
    public final Listener listener;
    /**
     * Passed back unchanged, so one Listener can tell apart the views it serves.
     */
    public final int      viewId;

    public OnClickListener(Listener listener, int viewId) {
        this.listener = listener;
        this.viewId = viewId;
    }

    @Override
    public void onClick(android.view.View view) {
        this.listener.onViewClick(this.viewId, view);
    }

    public interface Listener {
        void onViewClick(int viewId, android.view.View view);
    }
}
