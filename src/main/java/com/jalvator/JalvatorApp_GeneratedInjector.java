package com.jalvator;

/**
 * Hilt_JalvatorApp casts its component to this type to inject the application.
 */
public interface JalvatorApp_GeneratedInjector {
  void injectJalvatorApp(JalvatorApp jalvatorApp);
}
