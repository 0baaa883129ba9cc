/*
 * Dagger factory that gets the dispatcher provider from the module instance, both for the get()
 * path and for the static call.
 */
package com.jalvator.view.filter.price_range_filter_widget.di;

import com.jalvator.util.coroutine.DispatcherProvider;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DispatcherModule_ProvideDispatcherProviderFactory
  implements Provider
{
  public DispatcherProvider get()
  {
    return provideDispatcherProvider();
  }
  
  public static DispatcherProvider provideDispatcherProvider()
  {
    // checkNotNullFromProvides throws at once instead of letting a null provider reach injected
    // classes.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.INSTANCE.provideDispatcherProvider());
  }
}
