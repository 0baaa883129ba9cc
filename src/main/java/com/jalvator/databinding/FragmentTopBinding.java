/*
 * View binding for the fragment_top layout. inflate builds the view tree and bind looks up a
 * TabLayout and a ViewPager2 under a LinearLayoutCompat root, throwing at once if either is
 * missing.
 */
package com.jalvator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvator.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentTopBinding {
    public final LinearLayoutCompat rootView;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public FragmentTopBinding(LinearLayoutCompat rootView, TabLayout tabLayout, ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager2;
    }

    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    public static FragmentTopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind works on the layout's own root. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTopBinding bind(View rootView) {
        // id always holds the view looked up last, so the exception names whichever child was
        // missing, checking tab_layout first.
        int id = R.id.tab_layout;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tab_layout);
        if (tabLayout != null) {
            id = R.id.view_pager;
            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.view_pager);
            if (viewPager2 != null) {
                // The root itself must be a LinearLayoutCompat, or this cast throws.
                return new FragmentTopBinding((LinearLayoutCompat) rootView, tabLayout, viewPager2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
