/*
 * Routes an app-shortcut launch. It runs the shared launch setup and marks the tutorial as seen,
 * then replaces the current task with the intent that the shortcut manager builds for the shortcut
 * type.
 */
package com.jalvator.activity

import android.content.Intent
import android.os.Bundle

import com.jalvator.util.SharedPreferencesHelper
import com.jalvator.util.managers.AppShortcutManager

/**
 * This activity is to handle launching from an app shortcut
 */
class AppShortcutActivity : LaunchActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupLaunch()
        SharedPreferencesHelper.saveHasViewedTutorial(true)
        launchShortcut()
    }

    private fun launchShortcut() {
        // Null extras fall back to type 0, and so does a missing key, because getInt returns 0 for
        // it.
        val type = intent.extras?.getInt("EXTRA_APP_SHORTCUT_TYPE") ?: 0
        val shortcutIntent: Intent = AppShortcutManager.getInstance().getShortcutIntent(this, type)
        shortcutIntent.putExtra("isAppShortcut", true)
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(shortcutIntent)
    }
}
