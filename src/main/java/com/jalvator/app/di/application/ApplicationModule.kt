/*
 * Hilt module, installed in the singleton component, that supplies app-wide objects. Each provider
 * is marked @Singleton, so Hilt calls it at most once per application component and reuses the
 * result for every injection. Most providers simply return the class's own getInstance() result.
 * AppInfoProvider, SharedPreferences and UserAccount are instead built here, from the application
 * context or a constructor.
 */
package com.jalvator.app.di.application

import android.content.Context
import android.content.SharedPreferences
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.jalvator.api.EndpointManager
import com.jalvator.api.TenantManager
import com.jalvator.data.UserAccount
import com.jalvator.util.AppInfoProvider
import com.jalvator.util.JalvatorHelpManager
import com.jalvator.util.RxEventBus
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ApplicationModule {

    @Singleton
    @Provides
    fun provideAppInfoProvider(@ApplicationContext context: Context): AppInfoProvider {
        return AppInfoProvider(context)
    }

    @Singleton
    @Provides
    fun provideEndpointManager(): EndpointManager = EndpointManager.getInstance()

    /**
     * Every injected SharedPreferences uses the one private file named "com.jalvator". Changing the
     * name opens a different file, so values already stored are no longer read.
     */
    @Singleton
    @Provides
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences(
            "com.jalvator", Context.MODE_PRIVATE
        )

    @Singleton
    @Provides
    fun provideUserAccount(): UserAccount = UserAccount()

    @Singleton
    @Provides
    fun provideBrazeInAppMessageManager(): BrazeInAppMessageManager =
        BrazeInAppMessageManager.getInstance()

    @Singleton
    @Provides
    fun provideJalvatorHelpManager(): JalvatorHelpManager = JalvatorHelpManager.getInstance()

    @Singleton
    @Provides
    fun provideRxEventBus(): RxEventBus = RxEventBus.getInstance()

    @Singleton
    @Provides
    fun provideTenantManager(): TenantManager = TenantManager.getInstance()
}
