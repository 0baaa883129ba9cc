package com.jalvator;

import com.jalvator.activity.DrawerActivity_GeneratedInjector;
import com.jalvator.view.filter.price_range_filter_widget.PriceRangeSliderDemoActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Activity-scoped component. Each injector interface lets that activity be injected from it, and
 * the entry points supply fragment component builders and view model factories.
 */
public abstract class JalvatorApp_HiltComponents$ActivityC implements DrawerActivity_GeneratedInjector,
    PriceRangeSliderDemoActivity_GeneratedInjector,
    ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    GeneratedComponent {
}
