/*
 * Hosts the notification settings Compose screen and routes its back action.
 */
package com.jalvator.fragment.notifications

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.jalvator.fragment.BaseComposableFragment

class NotificationSettingsFragment : BaseComposableFragment() {

    override fun getContent(): @Composable () -> Unit = {
        val navHostController = rememberNavController()
        NotificationSettingsScreen(
            onBack = { if (!navHostController.popBackStack()) activity?.onBackPressedDispatcher?.onBackPressed() },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
