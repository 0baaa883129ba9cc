package com.jalvator.app.di.application;

import com.jalvator.data.UserAccount;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideUserAccountFactory implements Provider<UserAccount> {
    /**
     * Delegates to the module and throws if it returns null.
     */
    public static UserAccount provideUserAccount(ApplicationModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideUserAccount());
    }
}
