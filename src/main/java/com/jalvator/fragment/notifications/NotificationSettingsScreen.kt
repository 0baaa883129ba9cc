package com.jalvator.fragment.notifications

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalvator.R
import com.jalvator.view.common.compose.RebatesLoadingMask
import com.jalvator.view.common.compose.theme.RebatesComposeFontSize as RebatesFontSize
import com.jalvator.view.common.compose.theme.rebatesTypography
import com.jalvator.view.common.compose.theme.RebatesComposeTextStyles as RebatesTextStyle
import com.jalvator.view.common.compose.theme.RebatesTheme
import com.jalvator.view.common.compose.theme.rebatesColors
import com.jalvator.view.common.compose.theme.rebatesDimens
import com.jalvator.view.common.compose.theme.rebatesFonts
import com.jalvator.view.common.compose.toolbar.CommonToolbar

/**
 * This is the root composable of the Notification Settings screen.
 * @param onBack Callback invoked when the back button in the toolbar is clicked.
 * @param model The ViewModel that handles the screen's business logic and state.
 */
@Composable
fun NotificationSettingsScreen(onBack: (() -> Unit)? = null, model: NotificationSettingsViewModel = hiltViewModel()) {
    RebatesTheme {
        // Re-fetches subscription data whenever the screen resumes.
        LifecycleResumeEffect(Unit) {
            // LifecycleResumeEffect runs this block on every ON_RESUME, not just the first
            // composition, so coming back from the system settings screen refetches and can flip
            // areNotificationsEnabled. Keying on Unit keeps recomposition from restarting the
            // effect.
            model.handleIntent(NotificationSettingsIntent.FetchSubscriptionsIntent)
            // The effect block must end with onPauseOrDispose. Nothing is started on resume, so
            // there is nothing to undo on pause or disposal.
            onPauseOrDispose { /* no-op */ }
        }

        // Collects state in a lifecycle-aware manner.
        val screenState by model.state.collectAsStateWithLifecycle()

        // This is read during composition because the onOpenAppSettings lambda below is not
        // composable and cannot read a CompositionLocal. It is nullable, for example in previews,
        // and is passed on to handleIntent as is.
        val activity = LocalActivity.current

        // The root container for the screen.
        Box(
            modifier = Modifier
                .background(rebatesColors().background)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Box stacks its children in order, so the loading mask declared after this content is
            // drawn over it.
            NotificationSettingsScreenContent(
                state = screenState,
                onOpenAppSettings = { model.handleIntent(NotificationSettingsIntent.OpenAppSettingsIntent, activity) },
                onBack = onBack
            ) {
                // `it` is the NotificationItemState that was toggled, not the new switch value.
                model.handleIntent(NotificationSettingsIntent.OnNotificationToggleIntent(it))
            }
            // Displays a loading indicator overlay while the state is loading.
            RebatesLoadingMask(screenState.isLoading)
        }
    }
}

/**
 * Renders the main content of the settings screen.
 * It uses the `areNotificationsEnabled` flag to decide between showing the list of preferences or the `NotificationsOffScreenContent`.
 * @param state The current state of the screen, containing title, preferences, and notification status.
 * @param onOpenAppSettings A callback to be invoked when the "Open App Settings" link is clicked.
 * @param onBack A callback to be invoked when the toolbar's back arrow is clicked.
 * @param onSwitchToggle A callback that is invoked when a preference's switch is toggled.
 */
@Composable
internal fun NotificationSettingsScreenContent(state: NotificationSettingsScreenState, onOpenAppSettings: (() -> Unit)? = null, onBack: (() -> Unit)? = null, onSwitchToggle: (NotificationItemState) -> Unit) {
    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.Start) {
        // The back arrow is always shown. When onBack is null, tapping it does nothing.
        CommonToolbar(screenTitle = state.title, showNavigationIcon = true, boldTitle = false) {
            onBack?.invoke()
        }
        // When this flag is false, no preference rows are composed at all. Only the off-state
        // message and the settings link are shown.
        if (state.areNotificationsEnabled) {
            NotificationsOnScreenContent(state, onSwitchToggle)
        } else {
            // Displays a full-screen message when notifications are disabled at the OS level.
            NotificationsOffScreenContent(state.notificationsOffScreenState, onOpenAppSettings)
        }
    }
}

/**
 * A composable that displays the content of the screen when the app has no notification permission.
 * @param state The state object containing the text for the title, description, and link.
 * @param onOpenAppSettings A callback to be invoked when the settings link is clicked.
 */
@Composable
internal fun NotificationsOffScreenContent(state: NotificationsOffScreenState, onOpenAppSettings: (() -> Unit)? = null) {
    // This column fills the width but not the height. The background behind and below it comes
    // from the parent screen's Box.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(rebatesColors().background)
            .padding(horizontal = rebatesDimens().paddingBottom, vertical = rebatesDimens().paddingVertical),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header row containing the app icon and the texts beside it.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // A null contentDescription marks the logo as decorative, so accessibility services
            // skip it. The same dimension sets both width and height, and Crop fills that square.
            Image(
                painter = painterResource(id = R.drawable.logo_rebates_c_wallet_pink),
                contentDescription = null,
                modifier = Modifier
                    .size(NotificationSettingsDimensions.rowHeight.dp),
                contentScale = ContentScale.Crop
            )

            // A column to hold the title, description and link.
            Column(
                verticalArrangement = Arrangement.spacedBy(
                    rebatesDimens().spacing,
                    Alignment.CenterVertically
                ),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = rebatesDimens().spacing)
                    .background(rebatesColors().background)
            ) {
                // Displays the main headline
                Text(text = state.title, modifier = Modifier, color = rebatesColors().text, fontSize = rebatesFonts().title, style = RebatesTextStyle.mediumStyle())

                // Displays the description text
                DescriptionText(state.description)

                // Displays the clickable link to open app settings.
                OpenAppSettingsLink(state, onOpenAppSettings)
            }
        }
    }
}

/**
 * Renders a `LazyColumn` of `NotificationItem` composables when notifications are enabled.
 * @param state The current state of the screen.
 * @param onSwitchToggle A callback to be invoked when a notification preference is toggled.
 */
@Composable
internal fun NotificationsOnScreenContent(state: NotificationSettingsScreenState, onSwitchToggle: (NotificationItemState) -> Unit) {
    LazyColumn(modifier = Modifier.fillMaxWidth().padding(top = rebatesDimens().paddingEnd)) {
        // The index is unused, and without a key the items are tracked by position in the list.
        itemsIndexed(state.notificationsOnScreenState) { _, item ->
                NotificationItem(item) {
                    // The Boolean from the Switch is ignored. The item as rendered is forwarded,
                    // so its isSubscribed still holds the value from before the tap. The Switch is
                    // controlled by itemState.isSubscribed, so it only moves once new state
                    // arrives.
                    onSwitchToggle(item)
                    // Informs the Presentation layer that a subscription has been toggled.
               }
        }
    }
}

/**
 * This composable represents a single notification preference, displaying a title,
 * a content string, and a toggle switch.
 * @param itemState The state object for this specific notification item.
 * @param onCheckedChanged A callback that is invoked when the switch is toggled.
 */
@Composable
internal fun NotificationItem(itemState: NotificationItemState, onCheckedChanged: (Boolean) -> Unit) {
    // The title and the content-and-switch row stack vertically. The switch aligns to the end
    // while the content text wraps before it.
    Column(
        modifier = Modifier
            .padding(
                start = NotificationSettingsDimensions.iconSize.dp,
                end = rebatesDimens().paddingEnd,
                bottom = rebatesDimens().paddingBottom
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Displays the title of the notification preference.
        Text(text = itemState.title, color = rebatesColors().text, fontSize = rebatesFonts().title, style = RebatesTextStyle.mediumStyle())

        // A Row to hold the content text and the toggle switch.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // The Text composable will take up the available space, wrapping its content
            // and leaving a natural space between it and the Switch.
            Text(
                text = itemState.content,
                modifier = Modifier.weight(1f, fill = false),
                color = Color(NotificationSettingsColors.primaryColor.toULong()),
                fontSize = RebatesFontSize.textSizeMini(),
                lineHeight = rebatesTypography().labelLineHeight,
                style = RebatesTextStyle.mediumStyle()
            )

            // The toggle switch for the user to enable or disable the notification preference.
            Switch(
                checked = itemState.isSubscribed,
                onCheckedChange = onCheckedChanged,
                modifier = Modifier
                    .padding(start = rebatesDimens().paddingEnd),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color(NotificationSettingsColors.toggleOffColor.toULong()),
                    checkedTrackColor = Color(NotificationSettingsColors.secondaryColor.toULong()),
                    uncheckedThumbColor = Color(NotificationSettingsColors.dividerColor.toULong()),
                    uncheckedTrackColor = Color(NotificationSettingsColors.toggleOnColor.toULong()),
                    uncheckedBorderColor = Color.Gray
                )
            )
        }
    }
}

/**
 * Renders the underlined link that opens app settings. Only the text itself is clickable, not the
 * surrounding row, and a null onClick makes a tap a no-op.
 */
@Composable
internal fun OpenAppSettingsLink(state: NotificationsOffScreenState, onClick: (() -> Unit)? = null) {

    // A Row to layout the link.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The clickable text for the link, underlined for clarity.
        Text(
            text = state.buttonText,
            modifier = Modifier.clickable {
                // Triggers the onClick callback when the link is clicked.
                onClick?.invoke()
            },
            color = rebatesColors().link,
            fontSize = RebatesFontSize.textSizeMini(),
            style = RebatesTextStyle.mediumStyle(),
            textDecoration = TextDecoration.Underline
        )
    }
}

/**
 * Renders the off-state description in the mini text size with the screen's primary color.
 */
@Composable
private fun DescriptionText(text: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = text,
            color = Color(NotificationSettingsColors.primaryColor.toULong()),
            fontSize = RebatesFontSize.textSizeMini(),
            style = RebatesTextStyle.mediumStyle()
        )
    }
}
