/*
 * Dagger factory that obtains the BrazeInAppMessageManager from
 * ApplicationModule.provideBrazeInAppMessageManager on each get.
 */
package com.jalvator.app.di.application;

import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvidesBrazeInAppMessageManagerFactory implements Provider<BrazeInAppMessageManager> {
    private final ApplicationModule module;

    public ApplicationModule_ProvidesBrazeInAppMessageManagerFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public BrazeInAppMessageManager get() {
        // Goes through the static method, so this path and callers without a factory instance
        // share one null check.
        return providesBrazeInAppMessageManager(module);
    }

    public static BrazeInAppMessageManager providesBrazeInAppMessageManager(ApplicationModule module) {
        // A null from the module raises an exception here.
        return Preconditions.checkNotNullFromProvides(module.provideBrazeInAppMessageManager());
    }
}
