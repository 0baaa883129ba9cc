package com.jalvator;

import com.jalvator.app.di.entrypoint.CampaignCouponLocalRepositoryEntryPoint;
import com.jalvator.app.di.entrypoint.CouponLocalRepositoryEntryPoint;
import com.jalvator.app.di.entrypoint.FavoriteStoreLocalRepositoryEntryPoint;
import com.jalvator.app.di.entrypoint.ProductHistoryLocalRepositoryEntryPoint;
import com.jalvator.app.di.entrypoint.ScheduledCampaignLocalRepositoryEntryPoint;
import com.jalvator.app.di.entrypoint.SearchKeywordHistoryLocalRepositoryEntryPoint;
import com.jalvator.app.di.entrypoint.StoreCategoryLocalRepositoryEntryPoint;
import com.jalvator.app.di.entrypoint.StoreHistoryLocalRepositoryEntryPoint;
import com.jalvator.app.di.entrypoint.StoreLocalRepositoryEntryPoint;
import com.jalvator.app.di.entrypoint.StorePromotionLocalRepositoryEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Single application-wide component. It injects the application, exposes each local repository to
 * code outside injection through an entry point, and builds activity-retained components.
 */
@Singleton
public abstract class JalvatorApp_HiltComponents$SingletonC implements JalvatorApp_GeneratedInjector,
    CampaignCouponLocalRepositoryEntryPoint,
    CouponLocalRepositoryEntryPoint,
    FavoriteStoreLocalRepositoryEntryPoint,
    ProductHistoryLocalRepositoryEntryPoint,
    ScheduledCampaignLocalRepositoryEntryPoint,
    SearchKeywordHistoryLocalRepositoryEntryPoint,
    StoreCategoryLocalRepositoryEntryPoint,
    StoreHistoryLocalRepositoryEntryPoint,
    StoreLocalRepositoryEntryPoint,
    StorePromotionLocalRepositoryEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint,
    GeneratedComponent {
}
