/*
 * Gives the top page fragment a Hilt-aware context and field injection as soon as it attaches.
 * Both onAttach overloads first wrap the base context once in initializeContext, then call
 * injectFragment, which builds the FragmentComponentManager on first use and casts its generated
 * component to TopPageFragment_GeneratedInjector. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory share that manager, so inflated views and ViewModels see this
 * fragment's component. The wrapper, the fix flag and the injected flag are written once and never
 * cleared here.
 */
package com.jalvator.fragment.top;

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

public abstract class Hilt_TopPageFragment extends BaseFragment implements GeneratedComponentManager {
  /**
   * Volatile so the unlocked null check in getComponentManager sees a fully published manager.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentManagerLock = new Object() ;

  public ContextWrapper componentContext;
  public boolean contextFixApplied;
  public boolean injected = false;

  public Hilt_TopPageFragment() {
  }

  @Override 
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectFragment();
  }

  @Override 
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Accepts the first attach, when there is no wrapper, or a repeat attach to the same activity;
    // any other activity fails the check.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectFragment();
  }

  private void initializeContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Captured once alongside the wrapper and used by getContext after detach.
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      // Only the first caller builds the manager; the second null check inside the lock covers a
      // thread that lost the race.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void injectFragment() {
    // Marking injected before the call keeps repeated attaches from injecting twice.
    if (!injected) {
      injected = true;
      ((TopPageFragment_GeneratedInjector) generatedComponent()).injectTopPageFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override 
  public Context getContext() {
    // When the fragment has no base context and the flag is false, null is returned rather than
    // the stale wrapper.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initializeContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets Hilt supply ViewModels, falling back to the factory from the superclass.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override 
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater uses the Hilt wrapper, so views inflated here can reach the fragment's
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
