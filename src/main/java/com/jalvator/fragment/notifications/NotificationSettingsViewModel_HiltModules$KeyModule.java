package com.jalvator.fragment.notifications;

/**
 * Always returns true and takes no input.
 */
public final class NotificationSettingsViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
