package com.jalvator.activity;

/**
 * Implemented by the generated activity component; lets DrawerActivity be injected from it.
 */
public interface DrawerActivity_GeneratedInjector {
  void injectDrawerActivity(DrawerActivity drawerActivity);
}
