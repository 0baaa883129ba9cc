/*
 * Base application that builds the Hilt singleton component on demand through
 * ApplicationComponentManager. The component's supplier creates the Dagger component with this
 * application as its context module. onCreate calls injectIfNeeded before super.onCreate, and the
 * injected flag means the app is injected into that component once.
 */
package com.jalvator;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_JalvatorApp extends Application implements GeneratedComponentManager {
  /**
   * Set to true before the inject call, so a re-entrant injectIfNeeded during injection does
   * nothing.
   */
  public boolean injected = false;

  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      new ComponentSupplier() {
        @Override
        public Object get() {
          // Runs only when the manager asks for the component; it passes this application in as
          // the application context.
          return DaggerJalvatorApp_HiltComponents_SingletonC.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_JalvatorApp.this)).build();
        }
      });

  public Hilt_JalvatorApp() {
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  public void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((JalvatorApp_GeneratedInjector) generatedComponent()).injectJalvatorApp(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injects before super.onCreate, so JalvatorApp.onCreate already sees injected fields.
    injectIfNeeded();
    super.onCreate();
  }
}
