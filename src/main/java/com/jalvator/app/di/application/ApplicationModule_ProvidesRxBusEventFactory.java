/*
 * Dagger factory that returns the RxEventBus built by ApplicationModule.provideRxEventBus on every
 * get.
 */
package com.jalvator.app.di.application;

import com.jalvator.util.RxEventBus;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvidesRxBusEventFactory implements Provider<RxEventBus> {
    private final ApplicationModule module;

    public ApplicationModule_ProvidesRxBusEventFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public RxEventBus get() {
        return providesRxBusEvent(module);
    }

    public static RxEventBus providesRxBusEvent(ApplicationModule module) {
        // Throws if the module method returns null.
        return Preconditions.checkNotNullFromProvides(module.provideRxEventBus());
    }
}
