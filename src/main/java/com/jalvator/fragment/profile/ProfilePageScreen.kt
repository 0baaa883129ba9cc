/*
 * Renders the profile page from one state flow and sends each tap back to the view model through
 * processIntent. Two effects collect one-shot flows. One starts each intent that
 * launchGooglePlayFlow emits. The other opens the registration activity with the login URL that a
 * logout emits. The list holds a header item and then one row per section entry. Item rows send
 * their type back on click, and the version entry is plain text.
 */
package com.jalvator.fragment.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import com.jalvator.R
import com.jalvator.activity.rebates.RakutenRegistrationActivity
import com.jalvator.util.StringHelper
import com.jalvator.util.extensions.findActivity
import com.jalvator.view.common.compose.RebatesText
import com.jalvator.view.common.compose.divider.CommonSectionThinDivider
import com.jalvator.view.common.compose.section.CommonSection
import com.jalvator.view.common.compose.theme.LocalRebatesColors
import com.jalvator.view.common.compose.theme.LocalRebatesPaddingDimens
import com.jalvator.view.common.compose.theme.RebatesTheme

/**
 * The profile page: the member header, then the section items and the version line. Clicks go to
 * ProfilePageViewModel as intents.
 */
@Composable
fun ProfilePageScreen(viewModel: ProfilePageViewModel = hiltViewModel()) {
    // collectAsState recomposes the screen whenever the view model's state changes. headerState
    // drives the header, and sections drive the rows.
    val state by viewModel.state.collectAsState()
    // "Rate the app": the store listing that the view model sends is opened here
    val context = LocalContext.current
    // This effect is keyed on viewModel, so its collector restarts only when a different view
    // model is passed in. Each emitted intent is started from the composition's context.
    LaunchedEffect(viewModel) { viewModel.launchGooglePlayFlow.collect { context.startActivity(it.intent) } }
    // This effect is keyed on Unit, so the collector starts once while the screen is in
    // composition and is not restarted on recomposition.
    LaunchedEffect(Unit) {
        // The sign-in page after a logout: its result comes back to the activity under request code 2702
        viewModel.logoutFlow.collect {
            // startActivityForResult needs an Activity. If the context has none, this emission is
            // dropped and collection goes on with the next one.
            val activity = context.findActivity() ?: return@collect
            val intent = RakutenRegistrationActivity.createIntent(activity)
                .putExtra("url", it.loginUrl)
                .putExtra("title", StringHelper.getString(R.string.login_with_rakuten_id))
            activity.startActivityForResult(intent, 2702)
        }
    }
    // The padding and color locals below are read inside RebatesTheme, so they take the theme's
    // values.
    RebatesTheme {
        val padding = LocalRebatesPaddingDimens.current
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalRebatesColors.current.background)
        ) {
            // The header and its divider form a single lazy item, so they always scroll together
            // as the first row.
            item {
                ProfilePageHeader(
                    state = state.headerState,
                    onRankOrNameClick = { viewModel.processIntent(ProfilePageIntent.ClickHeaderRankOrNameIntent) },
                    onLabelOrPointClick = { viewModel.processIntent(ProfilePageIntent.ClickHeaderLabelOrPointIntent) }
                )
                CommonSectionThinDivider()
            }
            // There is one lazy item per section entry. A version entry renders as secondary text
            // with padding and has no click handler or divider, unlike item entries.
            items(state.sections) { section ->
                when (section) {
                    is ProfilePageSectionContentState.ProfilePageSectionItemState -> {
                        // The trailing text prefers pointValue and falls back to rightText only
                        // when pointValue is null. For example, pointValue "120" with rightText
                        // "View" shows 120.
                        CommonSection(
                            text = section.title,
                            trailingText = section.pointValue ?: section.rightText
                        ) {
                            // Only the item's type is sent, so the view model picks the
                            // destination from ProfilePageSectionItemType alone.
                            viewModel.processIntent(ProfilePageIntent.ClickItemIntent(section.itemType))
                        }
                        CommonSectionThinDivider()
                    }
                    is ProfilePageSectionContentState.ProfilePageVersionItemState -> RebatesText(
                        text = section.text,
                        modifier = Modifier.padding(horizontal = padding.horizontalPadding, vertical = padding.verticalPadding),
                        color = LocalRebatesColors.current.secondaryText
                    )
                }
            }
        }
    }
}

/**
 * The header has two separate tap targets. The name line fires onRankOrNameClick, and the block
 * below it fires onLabelOrPointClick.
 */
@Composable
private fun ProfilePageHeader(
    state: ProfilePageHeaderState,
    onRankOrNameClick: () -> Unit,
    onLabelOrPointClick: () -> Unit
) {
    val padding = LocalRebatesPaddingDimens.current
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = padding.horizontalPadding, vertical = padding.verticalPadding)) {
        RebatesText(
            text = state.name,
            modifier = Modifier.clickable(onClick = onRankOrNameClick),
            weight = FontWeight.Bold
        )
        // clickable comes before padding in the modifier chain, so the top padding is part of the
        // tappable area of the label and points block.
        Column(modifier = Modifier.clickable(onClick = onLabelOrPointClick).padding(top = padding.verticalPadding)) {
            RebatesText(text = state.memberLabel, color = LocalRebatesColors.current.secondaryText)
            RebatesText(text = state.availablePointText, weight = FontWeight.Bold)
        }
    }
}
