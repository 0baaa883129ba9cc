package com.jalvator.app.di.application;

import com.jalvator.util.RxEventBus;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvidesRxBusEventFactory implements Provider<RxEventBus> {
    /**
     * Delegates to module.provideRxEventBus and throws on null.
     */
    public static RxEventBus providesRxBusEvent(ApplicationModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideRxEventBus());
    }
}
