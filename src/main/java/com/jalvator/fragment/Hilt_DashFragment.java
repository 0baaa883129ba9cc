/*
 * Hilt's injection base for DashFragment. On attach it wraps the host context in a component
 * context and injects the fragment once through its injector. The component manager is created
 * lazily under a lock. getContext and onGetLayoutInflater hand out the wrapped context, so lookups
 * and inflated views resolve through it, and the view-model factory is wrapped with Hilt's
 * fragment factory.
 */
package com.jalvator.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_DashFragment extends BaseFeaturedFragment implements GeneratedComponentManager<Object> {
    /**
     * Created on the first initializeContext and kept for the fragment's life, which is why
     * attaching to a different activity is rejected.
     */
    public ContextWrapper componentContext;
    /**
     * When true, getContext keeps returning the wrapper even after the underlying context is gone.
     */
    public boolean componentContextInitialized;
    /**
     * Keeps injection to a single run, because onAttach(Context) also calls onAttach(Activity)
     * when there is a host activity.
     */
    public boolean injected;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    public Hilt_DashFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initializeContext();
        injectFragment();
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, or when the kept wrapper belongs to this same activity; any
        // other activity fails checkState.
        boolean properContext =
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity;
        Preconditions.checkState(
                properContext,
                "onAttach called multiple times with different Context! Hilt Fragments should not "
                        + "be retained.");
        initializeContext();
        injectFragment();
    }

    @Override
    public Context getContext() {
        // Null only while detached with the flag unset; otherwise the wrapper is returned.
        if (super.getContext() == null && !componentContextInitialized) {
            return null;
        }
        initializeContext();
        return componentContext;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning with the wrapped context makes every view inflated through this inflater see the
        // component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    private void initializeContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            componentContextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @NonNull
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check under componentLock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** Creates the component manager. This method can be overridden to change the behavior. */
    @NonNull
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /** Hilt injects the Fragment if this method is not overridden. */
    public void injectFragment() {
        if (!injected) {
            injected = true;
            ((DashFragment_GeneratedInjector) generatedComponent()).inject((DashFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
