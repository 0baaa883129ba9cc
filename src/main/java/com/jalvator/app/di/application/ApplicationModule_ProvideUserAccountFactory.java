/*
 * Dagger factory that returns ApplicationModule.provideUserAccount() each time get is called.
 */
package com.jalvator.app.di.application;

import com.jalvator.data.UserAccount;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideUserAccountFactory implements Provider<UserAccount> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideUserAccountFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public UserAccount get() {
        return provideUserAccount(module);
    }

    public static UserAccount provideUserAccount(ApplicationModule module) {
        // Throws rather than pass on a null UserAccount from the module.
        return Preconditions.checkNotNullFromProvides(module.provideUserAccount());
    }
}
