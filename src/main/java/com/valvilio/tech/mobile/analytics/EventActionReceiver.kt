/*
 * Turns broadcasts carrying the SDK's user and discover actions into cache updates and analytics
 * events. registerReceiver subscribes this receiver to the ten concrete actions. onReceive either
 * edits the shared LocalCache for login, easy-id and logout state, or builds an Event whose name
 * is fixed per action and tracks it. Intent extras become event parameters only when present.
 */
package com.valvilio.tech.mobile.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

internal class EventActionReceiver(private val localCache: LocalCache) : BroadcastReceiver() {
    private val logger = AnalyticsLogger()

    companion object {
        // Every action string derives from this prefix, so changing it changes both what the
        // filter matches and what senders must broadcast.
        private const val actionPrefix = "com.valvilio.esd.sdk"
        internal const val actionPrefixUser = "$actionPrefix.events.user"
        internal const val actionLogin = "$actionPrefixUser.login"
        internal const val actionEasyId = "$actionPrefixUser.easyid"
        internal const val actionLogout = "$actionPrefixUser.logout"

        internal const val actionPrefixDiscover = "$actionPrefix.events.discover"
        internal const val actionVisitPreview = "$actionPrefixDiscover.visitpreview"
        internal const val actionRedirectPreview = "$actionPrefixDiscover.redirectpreview"
        internal const val actionShowMorePreview = "$actionPrefixDiscover.showmorepreview"
        internal const val actionTapPreview = "$actionPrefixDiscover.tappreview"
        internal const val actionVisitPage = "$actionPrefixDiscover.visitpage"
        internal const val actionRedirectPage = "$actionPrefixDiscover.redirectpage"
        internal const val actionTapPage = "$actionPrefixDiscover.tappage"
    }

    /**
     * Only the ten concrete actions are added, not the two group prefixes; an action left out here
     * never reaches onReceive, even though onReceive handles it.
     */
    fun registerReceiver(context: Context) {
        val filter = IntentFilter()
        filter.addAction(actionLogin)
        filter.addAction(actionEasyId)
        filter.addAction(actionLogout)
        filter.addAction(actionVisitPreview)
        filter.addAction(actionRedirectPreview)
        filter.addAction(actionShowMorePreview)
        filter.addAction(actionTapPreview)
        filter.addAction(actionVisitPage)
        filter.addAction(actionRedirectPage)
        filter.addAction(actionTapPage)
        Util.registerReceiver(context, this, filter)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Intents without an action give nothing to dispatch on and are dropped.
        val action = intent.action ?: return

        // Assigned only by the two visit branches and the show-more branch; every other branch
        // returns first, which is what lets the final track call compile.
        val event: Event

        when (action) {
            actionLogin -> {
                // Login marks the user logged in and records the method extra, which is null when
                // the sender omitted it; the edits apply together on commit, before the login
                // event is tracked.
                localCache.edit()
                        .setLoggedIn(value = true)
                        .setLoginMethod(intent.getStringExtra("loginMethod"))
                        .commit()
                Event("_rem_login", null).track()
                return
            }
            actionEasyId -> {
                // A new easy id also clears the stored user id; unlike login and logout, no event
                // is tracked.
                localCache.edit()
                        .setEasyId(intent.getStringExtra("easyid"))
                        .setUserId(null)
                        .commit()
                return
            }
            actionLogout -> {
                // Logout resets login state, login method, easy id and user id, and stores only
                // the logout method from the extra.
                localCache.edit()
                        .setLoggedIn(value = false)
                        .setLoginMethod(null)
                        .setLogoutMethod(intent.getStringExtra("logoutMethod"))
                        .setEasyId(null)
                        .setUserId(null)
                        .commit()
                Event("_rem_logout", null).track()
                return
            }

            actionVisitPreview -> {
                event = Event("_rem_discover_discoverpreview_visit", null)
            }
            actionRedirectPreview -> {
                // A parameter is added only if its extra exists: an extra present with a null
                // value becomes an empty string, while an absent extra leaves the key out, e.g.
                // sending only prApp gives a map without prStoreUrl.
                val params = HashMap<String, String>()
                if (intent.hasExtra("prApp")) {
                    params["prApp"] = intent.getStringExtra("prApp").orEmpty()
                }
                if (intent.hasExtra("prStoreUrl")) {
                    params["prStoreUrl"] = intent.getStringExtra("prStoreUrl").orEmpty()
                }
                Event("_rem_discover_discoverpreview_redirect", params).track()
                return
            }
            actionShowMorePreview -> {
                event = Event("_rem_discover_discoverpreview_showmore", null)
            }
            actionTapPreview -> {
                // Same rule as the redirect case, with prApp as the only parameter.
                val params = HashMap<String, String>()
                if (intent.hasExtra("prApp")) {
                    params["prApp"] = intent.getStringExtra("prApp").orEmpty()
                }
                Event("_rem_discover_discoverpreview_tap", params).track()
                return
            }
            actionVisitPage -> {
                event = Event("_rem_discover_discoverpage_visit", null)
            }
            actionRedirectPage -> {
                val params = HashMap<String, String>()
                if (intent.hasExtra("prApp")) {
                    params["prApp"] = intent.getStringExtra("prApp").orEmpty()
                }
                if (intent.hasExtra("prStoreUrl")) {
                    params["prStoreUrl"] = intent.getStringExtra("prStoreUrl").orEmpty()
                }
                Event("_rem_discover_discoverpage_redirect", params).track()
                return
            }
            actionTapPage -> {
                val params = HashMap<String, String>()
                if (intent.hasExtra("prApp")) {
                    params["prApp"] = intent.getStringExtra("prApp").orEmpty()
                }
                Event("_rem_discover_discoverpage_tap", params).track()
                return
            }
            else -> return
        }
        // Reached only from the three branches that assigned an event without parameters.
        event.track()
    }
}
