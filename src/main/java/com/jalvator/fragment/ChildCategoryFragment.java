/*
 * A child-category screen built on ParentCategoryFragment that enables swipe-to-refresh, shows the
 * Up arrow and takes its title from the "categoryTitle" argument.
 */
package com.jalvator.fragment;

import android.os.BaseBundle;

import androidx.appcompat.app.ActionBar;

/**
 * A subclass of ParentCategoryFragment.
 */
public class ChildCategoryFragment extends ParentCategoryFragment {

    @Override
    public boolean isSwipeRefreshEnabled() {
        return true;
    }

    @Override
    public void configureActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public String getTitleText() {
        BaseBundle bundle = getArguments();
        // Null when no arguments bundle was set or when the bundle lacks the key.
        return bundle != null ? bundle.getString("categoryTitle") : null;
    }
}
