/*
 * Dagger factory that returns ApplicationModule.provideTenantManager() from get, with no caching
 * of its own.
 */
package com.jalvator.app.di.application;

import com.jalvator.api.TenantManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvidesTenantManagerFactory implements Provider<TenantManager> {
    private final ApplicationModule module;

    public ApplicationModule_ProvidesTenantManagerFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public TenantManager get() {
        return providesTenantManager(module);
    }

    public static TenantManager providesTenantManager(ApplicationModule module) {
        // checkNotNullFromProvides throws on a null module result.
        return Preconditions.checkNotNullFromProvides(module.provideTenantManager());
    }
}
