/*
 * The private constructor blocks instances; the nested KeyModule's provide() takes no arguments
 * and always returns true.
 */
package com.jalvator.fragment.notifications;

public final class NotificationSettingsViewModel_HiltModules {
  private NotificationSettingsViewModel_HiltModules() {
  }

  public static final class KeyModule {
    public static boolean provide() {
      return true;
    }
  }
}
