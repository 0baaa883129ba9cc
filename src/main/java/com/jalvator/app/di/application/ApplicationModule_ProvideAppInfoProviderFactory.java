/*
 * Dagger factory that produces an AppInfoProvider by passing the Context from its provider to
 * ApplicationModule.provideAppInfoProvider.
 */
package com.jalvator.app.di.application;

import android.content.Context;

import com.jalvator.util.AppInfoProvider;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideAppInfoProviderFactory implements Provider<AppInfoProvider> {
    private final ApplicationModule module;
    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideAppInfoProviderFactory(ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AppInfoProvider get() {
        // Pulls the Context anew on each call and keeps no instance, so every get asks the module
        // again.
        return provideAppInfoProvider(module, contextProvider.get());
    }

    public static AppInfoProvider provideAppInfoProvider(ApplicationModule module, Context context) {
        // checkNotNullFromProvides throws when the module method returns null, so callers never
        // receive null.
        return Preconditions.checkNotNullFromProvides(module.provideAppInfoProvider(context));
    }
}
