package com.jalvator;

import com.jalvator.fragment.DashFragment_GeneratedInjector;
import com.jalvator.fragment.filter.FilterPageFragment_GeneratedInjector;
import com.jalvator.fragment.rebates.RebatesSearchFilterFragment_GeneratedInjector;
import com.jalvator.fragment.top.CategoryTabFragment_GeneratedInjector;
import com.jalvator.fragment.top.TopPageFragment_GeneratedInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Fragment-scoped component. Each injector interface lets that fragment be injected, and the entry
 * point supplies the default view model factories.
 */
public abstract class JalvatorApp_HiltComponents$FragmentC implements DashFragment_GeneratedInjector,
    FilterPageFragment_GeneratedInjector,
    RebatesSearchFilterFragment_GeneratedInjector,
    CategoryTabFragment_GeneratedInjector,
    TopPageFragment_GeneratedInjector,
    FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    GeneratedComponent {
}
