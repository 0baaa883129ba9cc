/*
 * Holds the ComposeView from the inflated base composable layout and inflates that layout through
 * the data binding framework with the default component. The layout declares no variables, so this
 * binding only gives access to the view.
 */
package com.jalvator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvator.R;

public abstract class FragmentBaseComposableBinding extends ViewDataBinding {
    public final ComposeView composeView;

    public FragmentBaseComposableBinding(Object obj, View view, int i, ComposeView composeView) {
        super(obj, view, i);
        this.composeView = composeView;
    }

    @Deprecated
    public static FragmentBaseComposableBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (FragmentBaseComposableBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_base_composable, viewGroup, z, obj);
    }

    public static FragmentBaseComposableBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
