/*
 * Dagger factory that returns ApplicationModule.provideEndpointManager() on each get, with no
 * caching of its own.
 */
package com.jalvator.app.di.application;

import com.jalvator.api.EndpointManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideEndpointManagerFactory implements Provider<EndpointManager> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideEndpointManagerFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public EndpointManager get() {
        return provideEndpointManager(module);
    }

    public static EndpointManager provideEndpointManager(ApplicationModule module) {
        // Throws instead of returning null when the module method gives null.
        return Preconditions.checkNotNullFromProvides(module.provideEndpointManager());
    }
}
