package com.jalvator.app.di.application;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideSettingsSharedPreferencesFactory implements Provider<SharedPreferences> {
    /**
     * Delegates to module.provideSharedPreferences despite the different method name, and throws
     * on null.
     */
    public static SharedPreferences provideSettingsSharedPreferences(ApplicationModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideSharedPreferences(context));
    }
}
