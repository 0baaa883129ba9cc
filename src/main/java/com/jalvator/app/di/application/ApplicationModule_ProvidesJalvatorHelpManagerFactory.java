/*
 * Dagger factory that supplies JalvatorHelpManager by calling
 * ApplicationModule.provideJalvatorHelpManager each time get runs.
 */
package com.jalvator.app.di.application;

import com.jalvator.util.JalvatorHelpManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvidesJalvatorHelpManagerFactory implements Provider<JalvatorHelpManager> {
    private final ApplicationModule module;

    public ApplicationModule_ProvidesJalvatorHelpManagerFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public JalvatorHelpManager get() {
        // Routes through the static method below, which holds the null check, so both paths behave
        // alike.
        return providesJalvatorHelpManager(module);
    }

    /**
     * Delegates to the module and throws if it returns a null JalvatorHelpManager.
     */
    public static JalvatorHelpManager providesJalvatorHelpManager(ApplicationModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideJalvatorHelpManager());
    }
}
