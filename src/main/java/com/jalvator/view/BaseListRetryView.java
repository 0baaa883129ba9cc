package com.jalvator.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Base list view that supports retrying
 */
public abstract class BaseListRetryView extends BaseListView {

    public BaseListRetryView(Fragment fragment) {
        this(fragment, null);
    }

    public BaseListRetryView(Fragment fragment, Bundle inState) {
        super(fragment, inState);
    }

    /**
     * Retry is on for every subclass unless it overrides this.
     */
    public boolean isRetryEnabled() {
        return true;
    }

    /**
     * @return the empty view type
     */
    public abstract int getEmptyViewType();
}
