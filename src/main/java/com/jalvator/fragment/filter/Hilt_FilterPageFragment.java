/*
 * Hilt base class for FilterPageFragment. On attach it wraps the host context in a component-aware
 * ContextWrapper, then injects the fragment once through a lazily built FragmentComponentManager.
 * getContext and onGetLayoutInflater hand out that wrapper, so lookups and inflated views go
 * through the fragment component. The default ViewModel factory is also routed through Hilt's
 * factories.
 */
package com.jalvator.fragment.filter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalvator.fragment.BaseComposableFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FilterPageFragment extends BaseComposableFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;

    public boolean contextFixApplied;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment reattached to a different activity fails here, because the cached wrapper
        // would still point at the first activity.
        Preconditions.checkState((this.componentContext == null || FragmentComponentManager.findActivity(
                this.componentContext) == activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContext();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // When the host context is gone and contextFixApplied is false, null is returned just as
        // the platform would; otherwise the cached wrapper is returned.
        if (super.getContext() == null && !this.contextFixApplied) {
            return null;
        }
        ensureContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            // Double-checked locking on the volatile field means concurrent callers create only
            // one manager.
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null)
                    this.componentManager = createComponentManager();

            }

        }

        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final void ensureContext() {
        // The wrapper is created once per fragment instance, and later attaches reuse it.
        if (this.componentContext == null) {
            this
                    .componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this
                    .contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so a second onAttach call does not inject again.
            this.injected = true;
            ((FilterPageFragment_GeneratedInjector)generatedComponent()).injectFragment((FilterPageFragment)UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the component context, so the views it inflates see the
        // wrapped context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
