/*
 * Gets remote config values and hands six of them to a listener as a string map. fetchRemoteConfig
 * goes to the server on the first call or when forced, and otherwise reports the cached values.
 * hasFetched is set only after a successful fetch has been activated and reported, so after a
 * failed fetch the next call goes to the server again. Defaults from an XML resource are set when
 * the object is first used.
 */
package com.jalvator.util.managers

import com.jalvator.R
import com.jalvator.listener.FirebaseFetchRemoteConfigOnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/*
* Contains Firebase remote config functionality, which handles updates and caching  of
* certain remote variables.
* */
object FirebaseManager {

  private var hasFetched = false

  init {
    // Runs once, when the object is first initialized, so keys the server has not supplied read as
    // these defaults.
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.app_remote_config_defaults)
  }

  private fun onConfigFetched(
    remoteConfig: FirebaseRemoteConfig,
    listener: FirebaseFetchRemoteConfigOnCompleteListener,
    task: Task<*>
  ) {
    // On a failed fetch the listener is never called and hasFetched stays false.
    if (task.isSuccessful) {
      remoteConfig.activate().addOnCompleteListener {
      val remoteConfigDataMap = hashMapOf<String, String>().apply {
        this["versionMinimum"] = remoteConfig.getString("versionMinimum")
        this["versionLatest"] =
            remoteConfig.getString("versionLatest")
        this["upgradeImgUrl"] =
            remoteConfig.getString("upgradeImgUrl")
        this["upgradeButtonTitle"] =
            remoteConfig.getString("upgradeButtonTitle")
        this["upgradeUrl"] =
            remoteConfig.getString("upgradeUrl")
        this["showsAppReviewAfterShoppingStoreIds"] =
            remoteConfig.getString("showsAppReviewAfterShoppingStoreIds")
      }
      listener.onConfigFetched(remoteConfigDataMap)
      hasFetched = true
      }
    }
    // Runs after every fetch, successful or not, right after activate is started rather than once
    // it finishes, so it can read perf_enabled as it stood before this fetch took effect.
    FirebasePerformance.getInstance().setPerformanceCollectionEnabled(AppFeatureManager.isPerfEnabled)
  }

  private fun fetchRemoteConfigFromServer(listener: FirebaseFetchRemoteConfigOnCompleteListener) {
    FirebaseRemoteConfig.getInstance().apply {
      val configSettings: FirebaseRemoteConfigSettings =
          FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0L).build()
      setConfigSettingsAsync(configSettings)
    }.fetch().addOnCompleteListener {
      onConfigFetched(FirebaseRemoteConfig.getInstance(), listener, it)
    }
  }

  /**
   * Reads the currently active values without a network call and calls the listener right away.
   */
  private fun loadCachedRemoteConfig(listener: FirebaseFetchRemoteConfigOnCompleteListener) =
    FirebaseRemoteConfig.getInstance().run {
      val map = HashMap<String, String>().apply {
        this["versionMinimum"] =
            getString("versionMinimum")
        this["versionLatest"] =
            getString("versionLatest")
        this["upgradeImgUrl"] =
            getString("upgradeImgUrl")
        this["upgradeButtonTitle"] =
            getString("upgradeButtonTitle")
        this["upgradeUrl"] =
            getString("upgradeUrl")
        this["showsAppReviewAfterShoppingStoreIds"] =
            getString("showsAppReviewAfterShoppingStoreIds")
      }
      listener.onConfigFetched(map)
    }

  fun fetchRemoteConfig(
    listener: FirebaseFetchRemoteConfigOnCompleteListener,
    forceRefresh: Boolean = false
  ) {
    // Fetch from the server on the first call or when forced; otherwise report the cached values
    if (forceRefresh || !hasFetched) {
      fetchRemoteConfigFromServer(listener)
    } else {
      loadCachedRemoteConfig(listener)
    }
  }
}
