/*
 * Injects DrawerActivity from the activity component as soon as a context is available, which
 * ComponentActivity signals during super.onCreate, before subclass code runs. The component
 * manager is built lazily with double-checked locking. After onCreate, a saved-state holder is set
 * up, and onDestroy clears it.
 */
package com.jalvator.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that injects DrawerActivity through the generated component once a context is
 * available. It sits on BrazeActivity, so the main screen runs the schedulers and in-app messages.
 */
public abstract class Hilt_DrawerActivity
  extends BrazeActivity
  implements GeneratedComponentManager
{
  /**
   * Volatile, so the unlocked read in componentManager() sees only a fully built manager.
   */
  public volatile ActivityComponentManager componentManager;
  public final Object lock = new Object();
  /**
   * Stops a repeated context callback from injecting a second time.
   */
  public boolean injected = false;
  public SavedStateHandleHolder savedStateHandleHolder;

  public Hilt_DrawerActivity()
  {
    // Registered in the constructor so the listener is in place before onCreate dispatches the
    // context.
    registerContextListener();
  }

  private void registerContextListener()
  {
    addOnContextAvailableListener(new OnContextAvailableListener()
    {
      @Override
      public void onContextAvailable(Context context)
      {
        Hilt_DrawerActivity.this.injectActivity();
      }
    });
  }

  private void initSavedStateHandle()
  {
    // Only when the application hosts Hilt components; otherwise the holder stays null and
    // onDestroy skips the clear.
    if ((getApplication() instanceof GeneratedComponentManager))
    {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder receives the activity's default creation extras, so SavedStateHandles
      // can be created.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent()
  {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
  {
    // Wraps the default factory so that Hilt view models are built from the component.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager componentManager()
  {
    if (componentManager == null) {
      synchronized (lock)
      {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager()
  {
    return new ActivityComponentManager(this);
  }

  public void injectActivity()
  {
    if (!injected)
    {
      // Set before injecting so that any re-entry skips the injection.
      injected = true;
      ((DrawerActivity_GeneratedInjector) generatedComponent()).injectDrawerActivity((DrawerActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
