/*
 * Turns local broadcasts from other SDK modules into analytics events, and for user broadcasts
 * also updates the shared LocalCache. registerReceiver subscribes to three user actions and seven
 * discover actions through Util.registerLocalReceiver. onReceive then branches on the intent
 * action. Login and logout write the cache before they track their event, while an easy ID change
 * only edits the cache. Each discover action maps to one event, and the redirect and tap events
 * carry the prApp and prStoreUrl extras when the intent has them.
 */
package com.valvilio.tech.mobile.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * This class handles the local external events which are emitted from the external sdk libs.
 *
 * This class will handle the external events based on the supported action, then it will
 * register the event with the difference event name and the data to the queue,
 * it will update the cached user info as well if the login or logout or easyid changed event were triggered.
 */
@Deprecated("")
internal class LegacySdkEventReceiver(private val cache: LocalCache) : BroadcastReceiver() {
    private val logger: AnalyticsLogger = AnalyticsLogger()

    @Deprecated("")
    fun registerReceiver(ctx: Context) {
        val filter = IntentFilter().apply {
            // user module
            addAction("com.valvilio.esd.sdk.events.user.login")
            addAction("com.valvilio.esd.sdk.events.user.easyid")
            addAction("com.valvilio.esd.sdk.events.user.logout")
            // discover module preview
            addAction("com.valvilio.esd.sdk.events.discover.visitpreview")
            addAction("com.valvilio.esd.sdk.events.discover.redirectpreview")
            addAction("com.valvilio.esd.sdk.events.discover.showmorepreview")
            addAction("com.valvilio.esd.sdk.events.discover.tappreview")
            // discover module page
            addAction("com.valvilio.esd.sdk.events.discover.visitpage")
            addAction("com.valvilio.esd.sdk.events.discover.redirectpage")
            addAction("com.valvilio.esd.sdk.events.discover.tappage")
        }
        // Until this runs, onReceive gets no broadcasts.
        Util.registerLocalReceiver(ctx, this, filter)
    }

    /**
     * Runs once per matching broadcast and does not use the context, which may be null.
     */
    override fun onReceive(context: Context?, intent: Intent) {
        when (intent.action) {
            // user module
            "com.valvilio.esd.sdk.events.user.login" -> {
                // The edits are grouped and applied together by commit, and loginMethod is null
                // when the extra is missing.
                cache.edit()
                    .setLoggedIn(true)
                    .setLoginMethod(intent.getStringExtra("loginMethod"))
                    .commit()
                Event("_rem_login", null).track()
            }
            "com.valvilio.esd.sdk.events.user.easyid" -> {
                // A new easy ID clears the stored user ID in the same commit, and no event is
                // tracked.
                cache.edit()
                    .setEasyId(intent.getStringExtra("easyid"))
                    .setUserId(null)
                    .commit()
            }
            "com.valvilio.esd.sdk.events.user.logout" -> {
                // Logout resets every identity field in one commit and keeps only the logout
                // method.
                cache.edit()
                    .setLoggedIn(false)
                    .setLoginMethod(null)
                    .setLogoutMethod(intent.getStringExtra("logoutMethod"))
                    .setEasyId(null)
                    .setUserId(null)
                    .setBroadcastedUserId(null)
                    .commit()
                Event("_rem_logout", null).track()
            }
            // discover module
            "com.valvilio.esd.sdk.events.discover.visitpreview" -> {
                Event("_rem_discover_discoverpreview_visit", null).track()
            }
            "com.valvilio.esd.sdk.events.discover.redirectpreview" -> {
                // A key is added only when its extra is present, and a present extra with a null
                // value is stored as an empty string. For example, prApp given and prStoreUrl
                // absent gives a map with only prApp.
                val props = HashMap<String, String>()
                if (intent.hasExtra("prApp")) {
                    props["prApp"] = intent.getStringExtra("prApp") ?: ""
                }
                if (intent.hasExtra("prStoreUrl")) {
                    props["prStoreUrl"] =
                        intent.getStringExtra("prStoreUrl") ?: ""
                }

                // An empty map, not null, is sent when neither extra is present.
                Event("_rem_discover_discoverpreview_redirect", props).track()
            }
            "com.valvilio.esd.sdk.events.discover.showmorepreview" -> {
                Event("_rem_discover_discoverpreview_showmore", null).track()
            }
            "com.valvilio.esd.sdk.events.discover.tappreview" -> {
                // Tap events carry only prApp.
                val props = HashMap<String, String>()
                if (intent.hasExtra("prApp")) {
                    props["prApp"] = intent.getStringExtra("prApp") ?: ""
                }

                Event("_rem_discover_discoverpreview_tap", props).track()
            }
            "com.valvilio.esd.sdk.events.discover.visitpage" -> {
                Event("_rem_discover_discoverpage_visit", null).track()
            }
            "com.valvilio.esd.sdk.events.discover.redirectpage" -> {
                // Properties are built the same way as for the preview redirect and sent under the
                // page event name.
                val props = HashMap<String, String>()
                if (intent.hasExtra("prApp")) {
                    props["prApp"] = intent.getStringExtra("prApp") ?: ""
                }
                if (intent.hasExtra("prStoreUrl")) {
                    props["prStoreUrl"] =
                        intent.getStringExtra("prStoreUrl") ?: ""
                }

                Event("_rem_discover_discoverpage_redirect", props).track()
            }
            "com.valvilio.esd.sdk.events.discover.tappage" -> {
                val props = HashMap<String, String>()
                if (intent.hasExtra("prApp")) {
                    props["prApp"] = intent.getStringExtra("prApp") ?: ""
                }

                Event("_rem_discover_discoverpage_tap", props).track()
            }
            else -> {
                // An action outside the registered list tracks nothing.
                return
            }
        }
    }
}
