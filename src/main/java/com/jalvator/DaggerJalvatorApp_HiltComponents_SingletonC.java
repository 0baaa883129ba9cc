/*
 * Wires the app's object graph: a root singleton component builds and caches shared services such
 * as the Retrofit client, the API interface, the Room database and the local repositories over it.
 * Child components for retained activity scope, activities, fragments and ViewModels are made on
 * demand from builders, and each holds a reference to the root so it reads those cached services.
 * Every component resolves its bindings through a SwitchingProvider whose integer id picks one
 * constructor call in a switch, so an id given in initialize must match its case. Singleton
 * providers are wrapped in DoubleCheck and built once; ViewModel providers are not, so each
 * request builds a fresh graph of interactors and helpers. ViewModels are found by class through
 * lazily keyed maps whose string keys are fully qualified class names.
 */
package com.jalvator;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.jalvator.activity.DrawerActivity;
import com.jalvator.api.JalvatorTunerApiFECKt;
import com.jalvator.api.EndpointManager;
import com.jalvator.api.TenantManager;
import com.jalvator.api.di.NetworkModule_ProvideGsonFactory;
import com.jalvator.api.di.NetworkModule_ProvideRetrofitFactory;
import com.jalvator.api.di.TunerApiModule_ProvideJalvatorTunerApiFECKtFactory;
import com.jalvator.app.di.application.ApplicationModule;
import com.jalvator.app.di.application.ApplicationModule_ProvideAppInfoProviderFactory;
import com.jalvator.app.di.application.ApplicationModule_ProvideEndpointManagerFactory;
import com.jalvator.app.di.application.ApplicationModule_ProvideSettingsSharedPreferencesFactory;
import com.jalvator.app.di.application.ApplicationModule_ProvideUserAccountFactory;
import com.jalvator.app.di.application.ApplicationModule_ProvidesBrazeInAppMessageManagerFactory;
import com.jalvator.app.di.application.ApplicationModule_ProvidesJalvatorHelpManagerFactory;
import com.jalvator.app.di.application.ApplicationModule_ProvidesRxBusEventFactory;
import com.jalvator.app.di.application.ApplicationModule_ProvidesTenantManagerFactory;
import com.jalvator.app.di.application.DatabaseModule;
import com.jalvator.app.di.application.DatabaseModule_ProvidesRebatesRoomDatabaseFactory;
import com.jalvator.data.UserAccount;
import com.jalvator.database.room.RebatesRoomDatabase;
import com.jalvator.feature.campaign.ScheduledCampaignLocalRepository;
import com.jalvator.feature.category.store.StoreCategoryLocalRepository;
import com.jalvator.feature.coupon.CouponLocalRepository;
import com.jalvator.feature.coupon.compaign.CampaignCouponLocalRepository;
import com.jalvator.feature.favorite.FavoriteStoreLocalRepository;
import com.jalvator.feature.history.ProductHistoryLocalRepository;
import com.jalvator.feature.history.StoreHistoryLocalRepository;
import com.jalvator.feature.search.keyword.SearchKeywordHistoryLocalRepository;
import com.jalvator.feature.store.StoreLocalRepository;
import com.jalvator.feature.store.promotion.StorePromotionLocalRepository;
import com.jalvator.fragment.DashFragment;
import com.jalvator.fragment.DashFragment_MembersInjector;
import com.jalvator.fragment.filter.FilterPageFragment;
import com.jalvator.fragment.filter.FilterPageInteractor;
import com.jalvator.fragment.filter.FilterPageViewModel;
import com.jalvator.fragment.filter.FilterPageViewModel_HiltModules;
import com.jalvator.fragment.help.HelpCenterInteractor;
import com.jalvator.fragment.help.HelpCenterNavigationHelper;
import com.jalvator.fragment.help.HelpCenterViewModel;
import com.jalvator.fragment.help.HelpCenterViewModel_HiltModules;
import com.jalvator.fragment.notifications.NotificationSettingsInteractor;
import com.jalvator.fragment.notifications.NotificationSettingsViewModel;
import com.jalvator.fragment.notifications.NotificationSettingsViewModel_HiltModules;
import com.jalvator.fragment.profile.ProfilePageInteractor;
import com.jalvator.fragment.profile.ProfilePageNavigationHelper;
import com.jalvator.fragment.profile.ProfilePageViewModel;
import com.jalvator.fragment.profile.ProfilePageViewModel_HiltModules;
import com.jalvator.fragment.rebates.RebatesSearchFilterFragment;
import com.jalvator.fragment.rebates.RebatesSearchFilterFragment_MembersInjector;
import com.jalvator.fragment.top.CategoryRepository;
import com.jalvator.fragment.top.CategoryTabFragment;
import com.jalvator.fragment.top.CategoryTabInteractor;
import com.jalvator.fragment.top.CategoryTabViewModel;
import com.jalvator.fragment.top.CategoryTabViewModel_HiltModules;
import com.jalvator.fragment.top.TopPageFragment;
import com.jalvator.fragment.top.TopPageInteractor;
import com.jalvator.fragment.top.TopPageRepository;
import com.jalvator.fragment.top.TopPageViewModel;
import com.jalvator.fragment.top.TopPageViewModel_HiltModules;
import com.jalvator.task.CampaignProductRepository;
import com.jalvator.task.FetchMyJalvatorDetailsPendingTask;
import com.jalvator.task.PostSubscriptionsTask;
import com.jalvator.task.rebates.AdCampaignProductRepository;
import com.jalvator.task.rebates.SearchProductTask;
import com.jalvator.util.AppInfoProvider;
import com.jalvator.util.AppPreferencesHelper;
import com.jalvator.util.JalvatorHelpManager;
import com.jalvator.util.MobileWebHelper;
import com.jalvator.util.ProductDetailHelper;
import com.jalvator.util.RebatesBrazeInAppHelper;
import com.jalvator.util.ResourceProvider;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.RxEventBusInjectable;
import com.jalvator.util.StringHelper;
import com.jalvator.util.UserAccountHelper;
import com.jalvator.util.coroutine.DispatcherProvider;
import com.jalvator.view.filter.price_range_filter_widget.PriceRangeSliderDemoActivity;
import com.jalvator.view.filter.price_range_filter_widget.di.DispatcherModule_ProvideDispatcherProviderFactory;
import com.jalvator.view.filter.price_range_filter_widget.domain.PriceRangeSliderViewModel;
import com.jalvator.view.filter.price_range_filter_widget.domain.PriceRangeSliderViewModel_HiltModules;
import com.jalvator.view.filter.price_range_filter_widget.interactor.PriceRangeSliderInteractor;
import com.jalvator.view.productDetail.ProductDetailInteractor;
import com.jalvator.view.productDetail.ProductDetailViewModel;
import com.jalvator.view.productDetail.ProductDetailViewModel_HiltModules;
import com.jalvator.view.searchResult.SearchResultUtil;
import com.jalvator.view.searchResult.header.SearchResultFilterHeaderViewModel;
import com.jalvator.view.searchResult.header.SearchResultFilterHeaderViewModel_HiltModules;
import com.google.gson.Gson;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import retrofit2.Retrofit;

/**
 * Entry point of the component tree, reached only through the static builder(); the raw and
 * unchecked warnings are suppressed because every SwitchingProvider casts its switch result to the
 * generic T and the ViewModel maps cast typed providers to raw Provider.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerJalvatorApp_HiltComponents_SingletonC {
  // Returns a new Builder each call, so two calls followed by build() give two independent root
  // components with separate caches, not one shared graph.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the three modules the root component needs; only the application context module is
  // required, and the other two are filled with default instances in build().
  public static final class Builder {
    /**
     * Required before build(); set through applicationContextModule(...), which rejects null, and
     * the source of the Context and Application that the database, shared preferences, resources
     * and app info bindings receive.
     */
    public ApplicationContextModule applicationContextModule;

    /**
     * Holds the provides-methods for the event bus, help manager, shared preferences, tenant and
     * endpoint managers, user account, app info and in-app message manager; left null here, it is
     * replaced by a new ApplicationModule in build().
     */
    public ApplicationModule applicationModule;

    /**
     * Used only by the RebatesRoomDatabase binding; a null value is replaced by a new
     * DatabaseModule when build() runs.
     */
    public DatabaseModule databaseModule;

    public Builder() {
    }

    /**
     * Stores the module after a null check, so passing null fails at once here rather than later
     * inside build(); returns this so calls chain into build().
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Produces the root component; any number of calls each return a new SingletonCImpl, and the
     * default modules are created only when their fields are still null.
     */
    public JalvatorApp_HiltComponents.SingletonC build() {
      // Throws if applicationContextModule was never set, because the context-based bindings below
      // could not be satisfied without it.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Defaulting happens here rather than in the field initializer, so a module placed in the
      // public field beforehand is kept instead of being overwritten.
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      // The constructor runs initialize, so every provider field is assigned before the component
      // is returned; no object is built until a provider's get() is first called.
      return new SingletonCImpl(applicationContextModule, applicationModule, databaseModule);
    }
  }

  // Makes the retained-activity component; it keeps the root reference fixed from construction and
  // needs a SavedStateHandleHolder before build().
  public static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    public final SingletonCImpl singletonCImpl;

    /**
     * Required input; build() fails while it is still null.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    public ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Rejects null at once, then returns this so the caller can chain build().
     */
    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    /**
     * Each call makes a new ActivityRetainedCImpl tied to the same root, so retained-scope objects
     * are cached per component instance, not app-wide.
     */
    @Override
    public JalvatorApp_HiltComponents.ActivityRetainedC build() {
      // Guards against calling build() before the holder was supplied; the check throws rather
      // than building a component with a missing input.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Makes an activity component under a given root and retained component; the activity is the one
  // input still needed before build().
  public static final class ActivityCBuilder implements ActivityComponentBuilder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Set only through activity(...), which rejects null; build() checks it is present.
     */
    public Activity activity;

    public ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Null is rejected here, so the requirement check in build() only fails when this method was
     * never called.
     */
    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Returns a new ActivityCImpl that shares the parent root and retained components, so
     * singletons it reads are the same instances other activities see.
     */
    @Override
    public JalvatorApp_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Makes a fragment component that keeps references to all three ancestor components; the
  // fragment itself must be supplied before build().
  public static final class FragmentCBuilder implements FragmentComponentBuilder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    /**
     * Set only through fragment(...), which rejects null.
     */
    public Fragment fragment;

    public FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    /**
     * Throws if fragment(...) was skipped; otherwise each call creates a separate FragmentCImpl
     * for that fragment.
     */
    @Override
    public JalvatorApp_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Makes the per-ViewModel component; both a SavedStateHandle and a ViewModelLifecycle must be
  // set before build(), in either order.
  public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Required input, set through savedStateHandle(...), which rejects null.
     */
    public SavedStateHandle savedStateHandle;

    /**
     * Required input, set through viewModelLifecycle(...), which rejects null.
     */
    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * Checks both required inputs, savedStateHandle first, so a builder missing both reports the
     * SavedStateHandle one.
     */
    @Override
    public JalvatorApp_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // A new ViewModelCImpl per build(), each with its own fresh provider fields that point back
      // into the shared root component.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Builds the nine ViewModels and the interactors, repositories and helpers behind them; helper
  // methods here construct a new object on every call, while shared services come from the root's
  // cached providers.
  public static final class ViewModelCImpl extends JalvatorApp_HiltComponents.ViewModelC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self reference handed to each SwitchingProvider so its get() can call this component's
     * helper methods such as categoryTabInteractor().
     */
    public final ViewModelCImpl viewModelCImpl = this;

    /**
     * Assigned in initialize with id 0; not wrapped in DoubleCheck, so each get() returns a new
     * CategoryTabViewModel. The other eight ViewModel providers below follow the same pattern with
     * ids 1 to 8.
     */
    public Provider<CategoryTabViewModel> categoryTabViewModelProvider;

    public Provider<FilterPageViewModel> filterPageViewModelProvider;

    public Provider<HelpCenterViewModel> helpCenterViewModelProvider;

    public Provider<NotificationSettingsViewModel> notificationSettingsViewModelProvider;

    public Provider<PriceRangeSliderViewModel> priceRangeSliderViewModelProvider;

    public Provider<ProductDetailViewModel> productDetailViewModelProvider;

    public Provider<ProfilePageViewModel> profilePageViewModelProvider;

    public Provider<SearchResultFilterHeaderViewModel> searchResultFilterHeaderViewModelProvider;

    public Provider<TopPageViewModel> topPageViewModelProvider;

    /**
     * The root and retained references are stored before initialize runs, since the providers
     * created there capture them.
     */
    public ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      // Must run in the constructor: getHiltViewModelMap reads the provider fields, and they are
      // null until this call assigns them.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Wraps the root's cached SharedPreferences; a new helper object is made per call, but all of
     * them read the same preferences instance.
     */
    public final AppPreferencesHelper appPreferencesHelper() {
      return new AppPreferencesHelper(singletonCImpl.sharedPreferencesProvider.get());
    }

    /**
     * Combines the cached API interface and cached Gson, both built once by the root, into a new
     * repository each call.
     */
    public final CategoryRepository categoryRepository() {
      return new CategoryRepository(singletonCImpl.jalvatorTunerApiProvider.get(), singletonCImpl.gsonProvider.get());
    }

    /**
     * Each call builds a new interactor over a new CategoryRepository, so two
     * CategoryTabViewModels never share a repository object.
     */
    public final CategoryTabInteractor categoryTabInteractor() {
      return new CategoryTabInteractor(categoryRepository());
    }

    /**
     * Pairs the root's single SearchProductTask with the shared ResourceProvider; the task is
     * cached in the root, so state it holds is shared across every FilterPageViewModel.
     */
    public final FilterPageInteractor filterPageInteractor() {
      return new FilterPageInteractor(singletonCImpl.searchProductTaskProvider.get(), singletonCImpl.resourceProviderProvider.get());
    }

    /**
     * Uses the cached ResourceProvider and the cached help manager from ApplicationModule.
     */
    public final HelpCenterInteractor helpCenterInteractor() {
      return new HelpCenterInteractor(singletonCImpl.resourceProviderProvider.get(), singletonCImpl.jalvatorHelpManagerProvider.get());
    }

    /**
     * Passes the Application from the context module plus a new PostSubscriptionsTask built per
     * call.
     */
    public final NotificationSettingsInteractor notificationSettingsInteractor() {
      return new NotificationSettingsInteractor(singletonCImpl.resourceProviderProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), postSubscriptionsTask());
    }

    /**
     * Each call returns a new task wrapping the single shared RxEventBusInjectable, so events it
     * posts travel on the same bus every ViewModel uses.
     */
    public final PostSubscriptionsTask postSubscriptionsTask() {
      return new PostSubscriptionsTask(singletonCImpl.rxEventBusInjectableProvider.get());
    }

    /**
     * A new helper per call over the shared ResourceProvider.
     */
    public final ProductDetailHelper productDetailHelper() {
      return new ProductDetailHelper(singletonCImpl.resourceProviderProvider.get());
    }

    /**
     * Builds a new StringHelper and a new ProductDetailHelper per call; only the ResourceProvider
     * is shared.
     */
    public final ProductDetailInteractor productDetailInteractor() {
      return new ProductDetailInteractor(new StringHelper(), productDetailHelper(), singletonCImpl.resourceProviderProvider.get());
    }

    /**
     * Gathers nine dependencies: new StringHelper, MobileWebHelper and
     * FetchMyJalvatorDetailsPendingTask per call, a new UserAccountHelper chain, and five cached
     * singletons (resources, help manager, in-app helper, user account, endpoint manager).
     * Example: a ProfilePageViewModel request reaches sharedPreferencesProvider through
     * userAccountHelper then appPreferencesHelper, and triggers the in-app message manager (id 23)
     * the first time the in-app helper (id 22) is built.
     */
    public final ProfilePageInteractor profilePageInteractor() {
      return new ProfilePageInteractor(singletonCImpl.resourceProviderProvider.get(), userAccountHelper(), singletonCImpl.jalvatorHelpManagerProvider.get(), new StringHelper(), new MobileWebHelper(), new FetchMyJalvatorDetailsPendingTask(), singletonCImpl.rebatesBrazeInAppHelperProvider.get(), singletonCImpl.userAccountProvider.get(), singletonCImpl.endpointManagerProvider.get());
    }

    /**
     * Private because only case 7 of this component's SwitchingProvider uses it; FragmentCImpl has
     * its own public copy.
     */
    private SearchResultUtil searchResultUtil() {
      return new SearchResultUtil(singletonCImpl.resourceProviderProvider.get());
    }

    /**
     * Each call builds a new TopPageRepository under the new interactor.
     */
    public final TopPageInteractor topPageInteractor() {
      return new TopPageInteractor(topPageRepository());
    }

    /**
     * Wraps the cached API interface, so every TopPageRepository talks through the one
     * Retrofit-backed instance.
     */
    public final TopPageRepository topPageRepository() {
      return new TopPageRepository(singletonCImpl.jalvatorTunerApiProvider.get());
    }

    /**
     * Builds a new AppPreferencesHelper and StringHelper per call and adds the cached
     * TenantManager.
     */
    public final UserAccountHelper userAccountHelper() {
      return new UserAccountHelper(appPreferencesHelper(), singletonCImpl.tenantManagerProvider.get(), new StringHelper());
    }

    /**
     * Gives each ViewModel provider its switch id; the numbers here must match the case labels in
     * SwitchingProvider.get(), or a request builds the wrong type and fails its cast.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Provider objects only record their id; no ViewModel or dependency is built until get() is
      // called.
      this.categoryTabViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.filterPageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.helpCenterViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.notificationSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.priceRangeSliderViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.productDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.profilePageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.searchResultFilterHeaderViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.topPageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
    }

    /**
     * Maps each ViewModel class to its provider for the library's ViewModel factory; a new map is
     * built on every call.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are the class-name strings in LazyClassKeyProvider, so a ViewModel is found by Class
      // only if its string matches the class's fully qualified name; the capacity nine equals the
      // number of put calls, and adding a ViewModel means adding a field, an initialize line, a
      // switch case, a name constant and a put here and in getViewModelKeys.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(9).put(LazyClassKeyProvider.categoryTabViewModelClassName, (Provider) categoryTabViewModelProvider)
      .put(LazyClassKeyProvider.filterPageViewModelClassName, (Provider) filterPageViewModelProvider)
      .put(LazyClassKeyProvider.helpCenterViewModelClassName, (Provider) helpCenterViewModelProvider)
      .put(LazyClassKeyProvider.notificationSettingsViewModelClassName, (Provider) notificationSettingsViewModelProvider)
      .put(LazyClassKeyProvider.priceRangeSliderViewModelClassName, (Provider) priceRangeSliderViewModelProvider)
      .put(LazyClassKeyProvider.productDetailViewModelClassName, (Provider) productDetailViewModelProvider)
      .put(LazyClassKeyProvider.profilePageViewModelClassName, (Provider) profilePageViewModelProvider)
      .put(LazyClassKeyProvider.searchResultFilterHeaderViewModelClassName, (Provider) searchResultFilterHeaderViewModelProvider)
      .put(LazyClassKeyProvider.topPageViewModelClassName, (Provider) topPageViewModelProvider).build());
    }

    /**
     * No ViewModel here uses assisted injection, so the assisted map is empty and every ViewModel
     * comes from the provider map above.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * One provider class serves all nine ViewModels: the id picks the constructor call, and the
     * captured components supply its arguments at get() time.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction; values outside 0 to 8 reach the default branch.
       */
      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * The unchecked cast is sound only while each provider field was given the id whose case
       * builds its declared type.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.jalvator.fragment.top.CategoryTabViewModel 
          // Example: id 0 passes the Application, a new CategoryTabInteractor over a new
          // CategoryRepository, and the cached DispatcherProvider (root id 15).
          return (T) new CategoryTabViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.categoryTabInteractor(), singletonCImpl.dispatcherProviderProvider.get());

          case 1: // com.jalvator.fragment.filter.FilterPageViewModel 
          return (T) new FilterPageViewModel(singletonCImpl.rxEventBusInjectableProvider.get(), singletonCImpl.dispatcherProviderProvider.get(), viewModelCImpl.filterPageInteractor());

          case 2: // com.jalvator.fragment.help.HelpCenterViewModel 
          return (T) new HelpCenterViewModel(viewModelCImpl.helpCenterInteractor(), singletonCImpl.rxEventBusInjectableProvider.get(), new HelpCenterNavigationHelper());

          case 3: // com.jalvator.fragment.notifications.NotificationSettingsViewModel 
          return (T) new NotificationSettingsViewModel(singletonCImpl.rxEventBusInjectableProvider.get(), viewModelCImpl.notificationSettingsInteractor());

          case 4: // com.jalvator.view.filter.price_range_filter_widget.domain.PriceRangeSliderViewModel 
          // The interactor is built directly with no arguments; only the dispatcher provider is
          // shared.
          return (T) new PriceRangeSliderViewModel(new PriceRangeSliderInteractor(), singletonCImpl.dispatcherProviderProvider.get());

          case 5: // com.jalvator.view.productDetail.ProductDetailViewModel 
          return (T) new ProductDetailViewModel(viewModelCImpl.productDetailInteractor(), singletonCImpl.rxEventBusInjectableProvider.get());

          case 6: // com.jalvator.fragment.profile.ProfilePageViewModel 
          // Besides the interactor chain, this case adds a new ProfilePageNavigationHelper and the
          // cached AppInfoProvider (root id 26), which is built from ApplicationModule and the
          // application Context on first use.
          return (T) new ProfilePageViewModel(viewModelCImpl.profilePageInteractor(), singletonCImpl.rxEventBusInjectableProvider.get(), new ProfilePageNavigationHelper(), singletonCImpl.appInfoProviderProvider.get());

          case 7: // com.jalvator.view.searchResult.header.SearchResultFilterHeaderViewModel 
          return (T) new SearchResultFilterHeaderViewModel(viewModelCImpl.searchResultUtil());

          case 8: // com.jalvator.fragment.top.TopPageViewModel 
          return (T) new TopPageViewModel(viewModelCImpl.topPageInteractor(), singletonCImpl.dispatcherProviderProvider.get());

          // Reached only if a provider was made with an id that has no case; the AssertionError
          // carries that id.
          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * Class-name keys for getHiltViewModelMap; each string must equal the real fully qualified
     * name of its ViewModel, and they are mutable statics, so changing one at runtime would break
     * lookups for that class.
     */
    public static final class LazyClassKeyProvider {
      public static String helpCenterViewModelClassName = "com.jalvator.fragment.help.HelpCenterViewModel";

      public static String profilePageViewModelClassName = "com.jalvator.fragment.profile.ProfilePageViewModel";

      public static String topPageViewModelClassName = "com.jalvator.fragment.top.TopPageViewModel";

      public static String filterPageViewModelClassName = "com.jalvator.fragment.filter.FilterPageViewModel";

      public static String priceRangeSliderViewModelClassName = "com.jalvator.view.filter.price_range_filter_widget.domain.PriceRangeSliderViewModel";

      public static String productDetailViewModelClassName = "com.jalvator.view.productDetail.ProductDetailViewModel";

      public static String searchResultFilterHeaderViewModelClassName = "com.jalvator.view.searchResult.header.SearchResultFilterHeaderViewModel";

      public static String notificationSettingsViewModelClassName = "com.jalvator.fragment.notifications.NotificationSettingsViewModel";

      public static String categoryTabViewModelClassName = "com.jalvator.fragment.top.CategoryTabViewModel";
    }
  }

  // Component that outlives configuration changes of an activity; it creates activity components
  // and owns one cached ActivityRetainedLifecycle per instance.
  public static final class ActivityRetainedCImpl extends JalvatorApp_HiltComponents.ActivityRetainedC {
    public final SingletonCImpl singletonCImpl;

    /**
     * Self reference captured by the SwitchingProvider and handed on to each ActivityCBuilder.
     */
    public final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Cached with DoubleCheck, so getActivityRetainedLifecycle returns the same object for this
     * component's whole life.
     */
    public Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * Stores the root first, because initialize passes it into the lifecycle provider.
     */
    public ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    /**
     * Creates the single lifecycle provider; nothing is built until getActivityRetainedLifecycle
     * is first called.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Id 0 is the only case in this component's SwitchingProvider; DoubleCheck makes the first
      // result the one every later get() returns.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * A new builder per call, each sharing this retained component, so activities recreated under
     * it keep the same retained-scope objects.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Lazily builds the lifecycle on the first call and returns the cached one after that.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Switch-based provider for this component's retained-scope bindings; it has a single binding,
     * the ActivityRetainedLifecycle.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Any id other than 0 falls to the default branch and throws.
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Delegates to the library's lifecycle module factory; the DoubleCheck wrapper, not this
          // call, is what keeps one instance per component.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Per-activity component; it holds no providers of its own and hands out fragment and ViewModel
  // component builders plus the ViewModel key map.
  public static final class ActivityCImpl extends JalvatorApp_HiltComponents.ActivityC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl = this;

    public ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * DrawerActivity receives no field injection from this component, so the method returns
     * without doing anything.
     */
    @Override
    public void injectDrawerActivity(DrawerActivity drawerActivity) {
    }

    /**
     * Same as above for PriceRangeSliderDemoActivity: no members are injected here.
     */
    @Override
    public void injectPriceRangeSliderDemoActivity(PriceRangeSliderDemoActivity priceRangeSliderDemoActivity) {
    }

    /**
     * Each fragment gets its own FragmentCImpl from a new builder that shares this activity
     * component and its ancestors.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Combines the ViewModel key set with a new ViewModelCBuilder; the library factory uses the
     * keys to decide which ViewModels this graph creates and the builder to make a component for
     * each one.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Marks the nine ViewModel classes as provided by this graph; values come from each
     * ViewModel's KeyModule, and the string keys must match the real class names for lookups by
     * Class to hit.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(9)
      .put(LazyClassKeyProvider.categoryTabViewModelClassName, CategoryTabViewModel_HiltModules.KeyModule.provide())
      .put(LazyClassKeyProvider.filterPageViewModelClassName, FilterPageViewModel_HiltModules.KeyModule.provide())
      .put(LazyClassKeyProvider.helpCenterViewModelClassName, HelpCenterViewModel_HiltModules.KeyModule.provide())
      .put(LazyClassKeyProvider.notificationSettingsViewModelClassName, NotificationSettingsViewModel_HiltModules.KeyModule.provide())
      .put(LazyClassKeyProvider.priceRangeSliderViewModelClassName, PriceRangeSliderViewModel_HiltModules.KeyModule.provide())
      .put(LazyClassKeyProvider.productDetailViewModelClassName, ProductDetailViewModel_HiltModules.KeyModule.provide())
      .put(LazyClassKeyProvider.profilePageViewModelClassName, ProfilePageViewModel_HiltModules.KeyModule.provide())
      .put(LazyClassKeyProvider.searchResultFilterHeaderViewModelClassName, SearchResultFilterHeaderViewModel_HiltModules.KeyModule.provide())
      .put(LazyClassKeyProvider.topPageViewModelClassName, TopPageViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Returns a fresh builder each call, tied to this activity's root and retained components.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Class-name keys for getViewModelKeys; they must carry the same names as the ViewModel
     * component's constants, or the key set and the provider map disagree on which ViewModels
     * exist.
     */
    public static final class LazyClassKeyProvider {
      public static String filterPageViewModelClassName = "com.jalvator.fragment.filter.FilterPageViewModel";

      public static String helpCenterViewModelClassName = "com.jalvator.fragment.help.HelpCenterViewModel";

      public static String productDetailViewModelClassName = "com.jalvator.view.productDetail.ProductDetailViewModel";

      public static String notificationSettingsViewModelClassName = "com.jalvator.fragment.notifications.NotificationSettingsViewModel";

      public static String topPageViewModelClassName = "com.jalvator.fragment.top.TopPageViewModel";

      public static String profilePageViewModelClassName = "com.jalvator.fragment.profile.ProfilePageViewModel";

      public static String searchResultFilterHeaderViewModelClassName = "com.jalvator.view.searchResult.header.SearchResultFilterHeaderViewModel";

      public static String priceRangeSliderViewModelClassName = "com.jalvator.view.filter.price_range_filter_widget.domain.PriceRangeSliderViewModel";

      public static String categoryTabViewModelClassName = "com.jalvator.fragment.top.CategoryTabViewModel";
    }
  }

  // Per-fragment component; it injects fields into DashFragment and RebatesSearchFilterFragment
  // and delegates ViewModel factory lookups to its activity.
  public static final class FragmentCImpl extends JalvatorApp_HiltComponents.FragmentC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public final FragmentCImpl fragmentCImpl = this;

    public FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * A new repository per call over the shared API interface.
     */
    public final AdCampaignProductRepository adCampaignProductRepository() {
      return new AdCampaignProductRepository(singletonCImpl.jalvatorTunerApiProvider.get());
    }

    public final CampaignProductRepository campaignProductRepository() {
      return new CampaignProductRepository(singletonCImpl.jalvatorTunerApiProvider.get());
    }

    /**
     * A new SearchResultUtil per call, built from the cached ResourceProvider; separate from the
     * ViewModel component's copy.
     */
    public final SearchResultUtil searchResultUtil() {
      return new SearchResultUtil(singletonCImpl.resourceProviderProvider.get());
    }

    /**
     * Routes to the members injector, which sets the fragment's SearchResultUtil field.
     */
    @Override
    public void injectFragment(RebatesSearchFilterFragment dataBindingFragmentWithViewModel) {
      injectRebatesSearchFilterFragment(dataBindingFragmentWithViewModel);
    }

    /**
     * TopPageFragment has no injected fields here, so nothing is set; the same holds for the next
     * two fragment methods.
     */
    @Override
    public void injectTopPageFragment(TopPageFragment topPageFragment) {
    }

    @Override
    public void injectCategoryTabFragment(CategoryTabFragment categoryTabFragment) {
    }

    @Override
    public void injectFragment(FilterPageFragment filterPageFragment) {
    }

    /**
     * Fills DashFragment's two repository fields through injectDashFragment.
     */
    @Override
    public void inject(DashFragment dashFragment) {
      injectDashFragment(dashFragment);
    }

    /**
     * Fragments use the same key set as their host activity; each call still creates a new factory
     * with a new ViewModelCBuilder.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory(
        ) {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Sets both repositories on the given instance; each is new, but both wrap the one cached API
     * interface, and the same instance is returned.
     */
    public final DashFragment injectDashFragment(DashFragment instance) {
      DashFragment_MembersInjector.injectCampaignProductRepository(instance, campaignProductRepository());
      DashFragment_MembersInjector.injectAdCampaignProductRepository(instance, adCampaignProductRepository());
      return instance;
    }

    /**
     * Assigns a fresh SearchResultUtil to the fragment and returns the same instance.
     */
    public final RebatesSearchFilterFragment injectRebatesSearchFilterFragment(
        RebatesSearchFilterFragment instance) {
      RebatesSearchFilterFragment_MembersInjector.injectSearchResultUtil(instance, searchResultUtil());
      return instance;
    }
  }

  // Root component: owns the modules and twenty-seven DoubleCheck-wrapped providers, so each
  // shared service is built at most once per root and reused by every child component.
  public static final class SingletonCImpl extends JalvatorApp_HiltComponents.SingletonC {
    public final ApplicationContextModule applicationContextModule;

    /**
     * Self reference passed to each SwitchingProvider so get() can read sibling provider fields
     * and modules.
     */
    public final SingletonCImpl singletonCImpl = this;

    public final ApplicationModule applicationModule;

    public final DatabaseModule databaseModule;

    /**
     * Assigned in initialize with id 23; built only when the in-app helper (id 22) is first
     * requested.
     */
    public Provider<BrazeInAppMessageManager> brazeInAppMessageManagerProvider;

    public Provider<RebatesBrazeInAppHelper> rebatesBrazeInAppHelperProvider;

    public Provider<UserAccount> userAccountProvider;

    public Provider<EndpointManager> endpointManagerProvider;

    public Provider<AppInfoProvider> appInfoProviderProvider;

    /**
     * Single database instance shared by the ten local repository providers, whose cases all call
     * this provider's get().
     */
    public Provider<RebatesRoomDatabase> providesRebatesRoomDatabaseProvider;

    public Provider<CampaignCouponLocalRepository> campaignCouponLocalRepositoryProvider;

    public Provider<CouponLocalRepository> couponLocalRepositoryProvider;

    public Provider<FavoriteStoreLocalRepository> favoriteStoreLocalRepositoryProvider;

    public Provider<ProductHistoryLocalRepository> productHistoryLocalRepositoryProvider;

    public Provider<ScheduledCampaignLocalRepository> scheduledCampaignLocalRepositoryProvider;

    public Provider<SearchKeywordHistoryLocalRepository> searchKeywordHistoryLocalRepositoryProvider;

    public Provider<StoreCategoryLocalRepository> storeCategoryLocalRepositoryProvider;

    public Provider<StoreHistoryLocalRepository> storeHistoryLocalRepositoryProvider;

    public Provider<StoreLocalRepository> storeLocalRepositoryProvider;

    public Provider<StorePromotionLocalRepository> storePromotionLocalRepositoryProvider;

    /**
     * Built from the cached Retrofit by id 11; every repository and interactor that talks to the
     * API reads this field.
     */
    public Provider<JalvatorTunerApiFECKt> jalvatorTunerApiProvider;

    public Provider<Retrofit> retrofitProvider;

    public Provider<ResourceProvider> resourceProviderProvider;

    public Provider<Gson> gsonProvider;

    public Provider<DispatcherProvider> dispatcherProviderProvider;

    public Provider<RxEventBusInjectable> rxEventBusInjectableProvider;

    public Provider<RxEventBus> rxEventBusProvider;

    public Provider<SearchProductTask> searchProductTaskProvider;

    public Provider<JalvatorHelpManager> jalvatorHelpManagerProvider;

    public Provider<SharedPreferences> sharedPreferencesProvider;

    public Provider<TenantManager> tenantManagerProvider;

    /**
     * Modules are stored before initialize, because SwitchingProvider cases read them from this
     * object when get() runs.
     */
    public SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        ApplicationModule applicationModuleParam, DatabaseModule databaseModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.applicationModule = applicationModuleParam;
      this.databaseModule = databaseModuleParam;
      // After this call every provider field is non-null; a get() made before it would find null
      // fields.
      initialize(applicationContextModuleParam, applicationModuleParam, databaseModuleParam);

    }

    /**
     * Gives each binding its id; assignment order does not drive build order, since providers read
     * their sibling fields lazily inside get(), so the database can be assigned before or after
     * the repositories that use it.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final ApplicationContextModule applicationContextModuleParam,
        final ApplicationModule applicationModuleParam, final DatabaseModule databaseModuleParam) {
      // Id 1 is the database; ids 0 and 2 to 10 are repositories that call it, so the first
      // repository request builds the database and later ones reuse it.
      this.providesRebatesRoomDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<RebatesRoomDatabase>(singletonCImpl, 1));
      this.campaignCouponLocalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CampaignCouponLocalRepository>(singletonCImpl, 0));
      this.couponLocalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CouponLocalRepository>(singletonCImpl, 2));
      this.favoriteStoreLocalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FavoriteStoreLocalRepository>(singletonCImpl, 3));
      this.productHistoryLocalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ProductHistoryLocalRepository>(singletonCImpl, 4));
      this.scheduledCampaignLocalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ScheduledCampaignLocalRepository>(singletonCImpl, 5));
      this.searchKeywordHistoryLocalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SearchKeywordHistoryLocalRepository>(singletonCImpl, 6));
      this.storeCategoryLocalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<StoreCategoryLocalRepository>(singletonCImpl, 7));
      this.storeHistoryLocalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<StoreHistoryLocalRepository>(singletonCImpl, 8));
      this.storeLocalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<StoreLocalRepository>(singletonCImpl, 9));
      this.storePromotionLocalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<StorePromotionLocalRepository>(singletonCImpl, 10));
      // Retrofit (id 12) comes before the API interface (id 11) that depends on it, though either
      // order works because the dependency is read at get() time.
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 12));
      this.jalvatorTunerApiProvider = DoubleCheck.provider(new SwitchingProvider<JalvatorTunerApiFECKt>(singletonCImpl, 11));
      this.resourceProviderProvider = DoubleCheck.provider(new SwitchingProvider<ResourceProvider>(singletonCImpl, 13));
      this.gsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 14));
      this.dispatcherProviderProvider = DoubleCheck.provider(new SwitchingProvider<DispatcherProvider>(singletonCImpl, 15));
      // The event bus (id 17) is wrapped by RxEventBusInjectable (id 16), so both resolve to one
      // bus per root.
      this.rxEventBusProvider = DoubleCheck.provider(new SwitchingProvider<RxEventBus>(singletonCImpl, 17));
      this.rxEventBusInjectableProvider = DoubleCheck.provider(new SwitchingProvider<RxEventBusInjectable>(singletonCImpl, 16));
      this.searchProductTaskProvider = DoubleCheck.provider(new SwitchingProvider<SearchProductTask>(singletonCImpl, 18));
      this.jalvatorHelpManagerProvider = DoubleCheck.provider(new SwitchingProvider<JalvatorHelpManager>(singletonCImpl, 19));
      this.sharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonCImpl, 20));
      this.tenantManagerProvider = DoubleCheck.provider(new SwitchingProvider<TenantManager>(singletonCImpl, 21));
      // Id 23 feeds id 22 on the next line; the mismatch between field order and id numbers is
      // harmless because only the ids tie fields to switch cases.
      this.brazeInAppMessageManagerProvider = DoubleCheck.provider(new SwitchingProvider<BrazeInAppMessageManager>(singletonCImpl, 23));
      this.rebatesBrazeInAppHelperProvider = DoubleCheck.provider(new SwitchingProvider<RebatesBrazeInAppHelper>(singletonCImpl, 22));
      this.userAccountProvider = DoubleCheck.provider(new SwitchingProvider<UserAccount>(singletonCImpl, 24));
      this.endpointManagerProvider = DoubleCheck.provider(new SwitchingProvider<EndpointManager>(singletonCImpl, 25));
      this.appInfoProviderProvider = DoubleCheck.provider(new SwitchingProvider<AppInfoProvider>(singletonCImpl, 26));
    }

    /**
     * The application class receives no field injection from this component, so the call has no
     * effect.
     */
    @Override
    public void injectJalvatorApp(JalvatorApp jalvatorApp) {
    }

    /**
     * An empty set leaves this library flag unset, so the library's default fragment context
     * behavior applies.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    /**
     * Starts a new retained-activity component chain; a SavedStateHandleHolder must be supplied on
     * the returned builder before build().
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Exposes the cached repository to code that reaches the root directly; the first call also
     * builds the shared database if it does not exist yet. The nine getters below work the same
     * way for their repositories.
     */
    @Override
    public CampaignCouponLocalRepository getCampaignCouponLocalRepository() {
      return campaignCouponLocalRepositoryProvider.get();
    }

    @Override
    public CouponLocalRepository getCouponLocalRepository() {
      return couponLocalRepositoryProvider.get();
    }

    @Override
    public FavoriteStoreLocalRepository getFavoriteStoreLocalRepository() {
      return favoriteStoreLocalRepositoryProvider.get();
    }

    @Override
    public ProductHistoryLocalRepository getProductHistoryLocalRepository() {
      return productHistoryLocalRepositoryProvider.get();
    }

    @Override
    public ScheduledCampaignLocalRepository getScheduledCampaignLocalRepository() {
      return scheduledCampaignLocalRepositoryProvider.get();
    }

    @Override
    public SearchKeywordHistoryLocalRepository getSearchKeywordHistoryLocalRepository() {
      return searchKeywordHistoryLocalRepositoryProvider.get();
    }

    @Override
    public StoreCategoryLocalRepository getStoreCategoryLocalRepository() {
      return storeCategoryLocalRepositoryProvider.get();
    }

    @Override
    public StoreHistoryLocalRepository getStoreHistoryLocalRepository() {
      return storeHistoryLocalRepositoryProvider.get();
    }

    @Override
    public StoreLocalRepository getStoreLocalRepository() {
      return storeLocalRepositoryProvider.get();
    }

    @Override
    public StorePromotionLocalRepository getStorePromotionLocalRepository() {
      return storePromotionLocalRepositoryProvider.get();
    }

    /**
     * Switch-based provider for all twenty-seven root bindings; every instance is wrapped in
     * DoubleCheck by initialize, so each case runs at most once per root.
     */
    @SuppressWarnings("unchecked")
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      /**
       * Reads sibling providers through singletonCImpl, so nested calls build dependencies first;
       * example: the first get() on id 16 calls rxEventBusProvider.get() (id 17), caches that bus,
       * then wraps it.
       */
      @Override
      public T get() {
        switch (id) {
          case 0: // com.jalvator.feature.coupon.compaign.CampaignCouponLocalRepository 
          // Like every repository case below, it takes the cached database, not a new one.
          return (T) new CampaignCouponLocalRepository(singletonCImpl.providesRebatesRoomDatabaseProvider.get());

          case 1: // com.jalvator.database.room.RebatesRoomDatabase 
          // Builds the database from DatabaseModule and the application Context; runs only once
          // because the field holding this provider is DoubleCheck-wrapped.
          return (T) DatabaseModule_ProvidesRebatesRoomDatabaseFactory.providesRebatesRoomDatabase(singletonCImpl.databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.jalvator.feature.coupon.CouponLocalRepository 
          return (T) new CouponLocalRepository(singletonCImpl.providesRebatesRoomDatabaseProvider.get());

          case 3: // com.jalvator.feature.favorite.FavoriteStoreLocalRepository 
          return (T) new FavoriteStoreLocalRepository(singletonCImpl.providesRebatesRoomDatabaseProvider.get());

          case 4: // com.jalvator.feature.history.ProductHistoryLocalRepository 
          return (T) new ProductHistoryLocalRepository(singletonCImpl.providesRebatesRoomDatabaseProvider.get());

          case 5: // com.jalvator.feature.campaign.ScheduledCampaignLocalRepository 
          return (T) new ScheduledCampaignLocalRepository(singletonCImpl.providesRebatesRoomDatabaseProvider.get());

          case 6: // com.jalvator.feature.search.keyword.SearchKeywordHistoryLocalRepository 
          return (T) new SearchKeywordHistoryLocalRepository(singletonCImpl.providesRebatesRoomDatabaseProvider.get());

          case 7: // com.jalvator.feature.category.store.StoreCategoryLocalRepository 
          return (T) new StoreCategoryLocalRepository(singletonCImpl.providesRebatesRoomDatabaseProvider.get());

          case 8: // com.jalvator.feature.history.StoreHistoryLocalRepository 
          return (T) new StoreHistoryLocalRepository(singletonCImpl.providesRebatesRoomDatabaseProvider.get());

          case 9: // com.jalvator.feature.store.StoreLocalRepository 
          return (T) new StoreLocalRepository(singletonCImpl.providesRebatesRoomDatabaseProvider.get());

          case 10: // com.jalvator.feature.store.promotion.StorePromotionLocalRepository 
          return (T) new StorePromotionLocalRepository(singletonCImpl.providesRebatesRoomDatabaseProvider.get());

          case 11: // com.jalvator.api.JalvatorTunerApiFECKt 
          // Asks the cached Retrofit for the API interface; building it the first time also
          // creates Retrofit through id 12.
          return (T) TunerApiModule_ProvideJalvatorTunerApiFECKtFactory.provideJalvatorTunerApiFECKt(singletonCImpl.retrofitProvider.get());

          case 12: // retrofit2.Retrofit 
          // Takes no module or context, so the Retrofit setup depends only on the network module's
          // provides-method.
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit();

          case 13: // com.jalvator.util.ResourceProvider 
          return (T) new ResourceProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 14: // com.google.gson.Gson 
          return (T) NetworkModule_ProvideGsonFactory.provideGson();

          case 15: // com.jalvator.util.coroutine.DispatcherProvider 
          return (T) DispatcherModule_ProvideDispatcherProviderFactory.provideDispatcherProvider();

          case 16: // com.jalvator.util.RxEventBusInjectable 
          // Wraps the shared bus from id 17; since both are cached, every holder of
          // RxEventBusInjectable posts to the same bus.
          return (T) new RxEventBusInjectable(singletonCImpl.rxEventBusProvider.get());

          case 17: // com.jalvator.util.RxEventBus 
          return (T) ApplicationModule_ProvidesRxBusEventFactory.providesRxBusEvent(singletonCImpl.applicationModule);

          case 18: // com.jalvator.task.rebates.SearchProductTask 
          // Constructed directly with no arguments; cached once, so FilterPageInteractor instances
          // share it.
          return (T) new SearchProductTask();

          case 19: // com.jalvator.util.JalvatorHelpManager 
          return (T) ApplicationModule_ProvidesJalvatorHelpManagerFactory.providesJalvatorHelpManager(singletonCImpl.applicationModule);

          case 20: // android.content.SharedPreferences 
          // Needs both ApplicationModule and the application Context; the resulting preferences
          // object backs every AppPreferencesHelper.
          return (T) ApplicationModule_ProvideSettingsSharedPreferencesFactory.provideSettingsSharedPreferences(singletonCImpl.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 21: // com.jalvator.api.TenantManager 
          return (T) ApplicationModule_ProvidesTenantManagerFactory.providesTenantManager(singletonCImpl.applicationModule);

          case 22: // com.jalvator.util.RebatesBrazeInAppHelper 
          // Building this helper triggers id 23 the first time, so the message manager exists
          // before the helper uses it.
          return (T) new RebatesBrazeInAppHelper(singletonCImpl.brazeInAppMessageManagerProvider.get());

          case 23: // com.braze.ui.inappmessage.BrazeInAppMessageManager 
          return (T) ApplicationModule_ProvidesBrazeInAppMessageManagerFactory.providesBrazeInAppMessageManager(singletonCImpl.applicationModule);

          case 24: // com.jalvator.data.UserAccount 
          return (T) ApplicationModule_ProvideUserAccountFactory.provideUserAccount(singletonCImpl.applicationModule);

          case 25: // com.jalvator.api.EndpointManager 
          return (T) ApplicationModule_ProvideEndpointManagerFactory.provideEndpointManager(singletonCImpl.applicationModule);

          case 26: // com.jalvator.util.AppInfoProvider 
          // Uses the application Context, not an activity, so the cached AppInfoProvider holds no
          // reference to any activity.
          return (T) ApplicationModule_ProvideAppInfoProviderFactory.provideAppInfoProvider(singletonCImpl.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Only reached for an id outside 0 to 26; throws with the bad id instead of returning
          // null.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
