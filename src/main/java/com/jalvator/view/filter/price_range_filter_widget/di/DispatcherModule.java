/*
 * Dagger module object that supplies the app's coroutine dispatcher provider, scoped as a
 * singleton.
 */
package com.jalvator.view.filter.price_range_filter_widget.di;

import com.jalvator.util.coroutine.DefaultDispatcherProvider;
import com.jalvator.util.coroutine.DispatcherProvider;

import javax.inject.Singleton;

public final class DispatcherModule
{
  /**
   * Single shared instance that the generated factory calls into.
   */
  public static final DispatcherModule INSTANCE = new DispatcherModule();
  
  @Singleton
  public final DispatcherProvider provideDispatcherProvider()
  {
    return new DefaultDispatcherProvider();
  }
}
