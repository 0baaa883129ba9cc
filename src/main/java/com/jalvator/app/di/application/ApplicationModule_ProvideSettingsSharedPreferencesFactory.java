/*
 * Dagger factory that supplies SharedPreferences by handing the provided Context to
 * ApplicationModule.provideSharedPreferences.
 */
package com.jalvator.app.di.application;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideSettingsSharedPreferencesFactory implements Provider<SharedPreferences> {
    private final ApplicationModule module;
    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideSettingsSharedPreferencesFactory(ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        // The Context provider is queried on every get, and the module is asked again each time.
        return provideSettingsSharedPreferences(module, contextProvider.get());
    }

    public static SharedPreferences provideSettingsSharedPreferences(ApplicationModule module, Context context) {
        // checkNotNullFromProvides turns a null result from the module into an exception.
        return Preconditions.checkNotNullFromProvides(module.provideSharedPreferences(context));
    }
}
