/*
 * Declares the abstract component types from which Hilt builds the app's dependency graph. Each
 * nested class gathers, through the interfaces it implements, the injector methods and entry
 * points reachable at one level. The levels are chained by builder entry points: SingletonC
 * exposes the activity-retained builder, ActivityRetainedC exposes the activity builder, and
 * ActivityC exposes the fragment builder. Component managers cast a generated component to one of
 * these interfaces, as Hilt_DrawerActivity does with DrawerActivity_GeneratedInjector.
 */
package com.jalvator;

import com.jalvator.activity.DrawerActivity_GeneratedInjector;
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
import com.jalvator.fragment.DashFragment_GeneratedInjector;
import com.jalvator.fragment.filter.FilterPageFragment_GeneratedInjector;
import com.jalvator.fragment.rebates.RebatesSearchFilterFragment_GeneratedInjector;
import com.jalvator.fragment.top.CategoryTabFragment_GeneratedInjector;
import com.jalvator.fragment.top.TopPageFragment_GeneratedInjector;
import com.jalvator.view.filter.price_range_filter_widget.PriceRangeSliderDemoActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Hilt's component tree of the app: one nested component per scope.
 */
public final class JalvatorApp_HiltComponents {
  /**
   * Private, so the class serves only as a namespace for the nested components.
   */
  private JalvatorApp_HiltComponents() {
  }

  @Singleton
  public abstract static class SingletonC implements JalvatorApp_GeneratedInjector,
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
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      GeneratedComponent {
  }

  /**
   * Activity-retained level, outliving configuration changes; it hands out the activity component
   * builder and the retained lifecycle.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
  }

  /**
   * Activity level: injectors for the two Hilt activities, the view model factory entry points,
   * and the builder of the fragment component below it.
   */
  public abstract static class ActivityC implements DrawerActivity_GeneratedInjector,
      PriceRangeSliderDemoActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      GeneratedComponent {
  }

  /**
   * Fragment level: injectors for five fragments and the fragment view model factory entry point;
   * it offers no builder for a further level.
   */
  public abstract static class FragmentC implements DashFragment_GeneratedInjector,
      FilterPageFragment_GeneratedInjector,
      RebatesSearchFilterFragment_GeneratedInjector,
      CategoryTabFragment_GeneratedInjector,
      TopPageFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      GeneratedComponent {
  }

  /**
   * View model level, supplying the factories that HiltViewModelFactory uses to create Hilt view
   * models.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
  }
}
