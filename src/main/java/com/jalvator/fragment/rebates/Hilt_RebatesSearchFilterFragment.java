/*
 * Hilt base class for RebatesSearchFilterFragment. On attach it wraps the host context in a
 * component-aware ContextWrapper and then injects the fragment once through a lazily built
 * FragmentComponentManager. getContext and onGetLayoutInflater return that wrapper, so lookups and
 * inflated views go through the fragment component. The default ViewModel factory is also routed
 * through Hilt's factories.
 */
package com.jalvator.fragment.rebates;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalvator.fragment.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RebatesSearchFilterFragment extends BaseFragment implements GeneratedComponentManager<Object> {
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
        // Reattaching this fragment to another activity fails this check, because the cached
        // wrapper still refers to the first activity.
        Preconditions.checkState((this.componentContext == null || FragmentComponentManager.findActivity(
                this.componentContext) == activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContext();
        inject();
    }

    private void ensureContext() {
        // The wrapper is built only on the first call; later attaches and getContext calls reuse
        // it.
        if (this.componentContext == null) {
            this
                    .componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this
                    .contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            // Double-checked locking on the volatile field means that even with concurrent callers
            // only one manager is ever created.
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

    public void inject() {
        if (!this.injected) {
            // The flag is set before the injector call, so a repeated onAttach cannot inject
            // twice.
            this.injected = true;
            ((RebatesSearchFilterFragment_GeneratedInjector)generatedComponent()).injectFragment((RebatesSearchFilterFragment)UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // If the host context is null and contextFixApplied is false, null is returned as the
        // platform would; otherwise ensureContext runs and the wrapper is returned.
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

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflating with this clone makes views created by this fragment see the component context
        // instead of the bare host.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
