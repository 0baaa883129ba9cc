package com.jalvator.util.managers

import com.jalvator.cache.MerchantSettingsManager
import com.jalvator.util.OnBoardingMissionHelper
import com.jalvator.util.SharedPreferencesHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Helper used to check whether a specific feature type is enabled.
 */
class AppFeatureManager {
  companion object {
    @JvmStatic
    val isFeatureEnabled: Boolean
      get() = isAlwaysTrue

    @JvmStatic
    val isFeatureDisabled: Boolean
      get() = isAlwaysFalse

    val isOnboardingComplete: Boolean
      get() = OnBoardingMissionHelper.getMissionStep() == OnBoardingMissionHelper.STEP_END

    private val isAlwaysTrue: Boolean
      get() = true

    /**
     * Read on every access, so it follows the currently active remote config values.
     */
    val isPerfEnabled: Boolean
      get() = FirebaseRemoteConfig.getInstance().getBoolean("perf_enabled")

    /** Remote switch of the display mode (see DisplayStateManager); off until Firebase has started. */
    val isDisplayModeFeatureEnabled: Boolean
      get() = runCatching { FirebaseRemoteConfig.getInstance().getBoolean("display_mode_enabled") }.getOrDefault(false)

    val shouldShowTutorial: Boolean
      get() = !SharedPreferencesHelper.hasViewedTutorial()

    private val isAlwaysFalse: Boolean
      get() = false

    // The coupon setting is only checked when a positive linked store id is given
    fun isMerchantEligible(storeId: Long, linkedStoreId: Long): Boolean {
      // The Button SDK must be ready. The coupon setting only matters when linkedStoreId is
      // positive.
      return ButtonManager.isInitialized &&
        MerchantSettingsManager.getInstance().isEnabled(storeId) &&
        (linkedStoreId <= 0L || MerchantSettingsManager.getInstance().isButtonCouponsEnabled(storeId))
    }
  }
}
