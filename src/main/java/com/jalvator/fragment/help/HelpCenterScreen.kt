/*
 * Builds the help center screen in Compose: a toolbar showing the header title above a lazy list
 * of tappable items. HelpCenterScreen collects the view model's state and passes it to
 * HelpCenterScreenContent, which applies the theme and hands the item list to HelpCenterSections;
 * HelpCenterSectionItem draws each row. A tapped row sends its ScreenDestination back up through
 * onItemClick. The licenses destination starts the open-source licenses activity directly, and
 * every other destination is wrapped in a HelpCenterNavigationIntent for the view model.
 */
package com.jalvator.fragment.help

import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.jalvator.R
import com.jalvator.view.common.compose.theme.DeviceOrientationClass
import com.jalvator.view.common.compose.theme.LocalAppColors
import com.jalvator.view.common.compose.theme.LocalContentWidths
import com.jalvator.view.common.compose.theme.LocalFontSizes
import com.jalvator.view.common.compose.theme.LocalSpacing
import com.jalvator.view.common.compose.theme.LocalTextStyles
import com.jalvator.view.common.compose.theme.RebatesStaticValues
import com.jalvator.view.common.compose.theme.RebatesTheme
import com.jalvator.view.common.compose.theme.deviceOrientation
import com.jalvator.view.common.compose.toolbar.CommonToolbar
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

@Composable
fun HelpCenterScreen(
    model: HelpCenterViewModel = hiltViewModel(),
    onBackClick: (() -> Unit)?
) {
    // collectAsState makes the screen recompose each time the view model's state flow emits a new
    // HelpCenterState.
    val state: State<HelpCenterState> = model.state.collectAsState()

    // LocalActivity can be null when this composable is not hosted in an activity; the safe call
    // on startActivity then skips the launch without error.
    val context = LocalActivity.current
    // The title is resolved here during composition because stringResource can only be called from
    // a composable, not from the click lambda.
    val licensesMenuToolbarTxt = stringResource(R.string.setting_category_licenses)

    HelpCenterScreenContent(
        state = state.value,
        onBackClick = onBackClick,
        onItemClick = { screenDestination ->
            // The licenses screen is opened directly; other destinations go through the view model.
            when (screenDestination) {
                ScreenDestination.LICENSES -> {
                    // setActivityTitle is a static setter, so it has to run before the intent
                    // starts for the launched activity to pick up the title.
                    OssLicensesMenuActivity.setActivityTitle(licensesMenuToolbarTxt)
                    val intent = Intent(context, OssLicensesMenuActivity::class.java)
                    context?.startActivity(intent)
                }

                else -> model.handleIntent(HelpCenterNavigationIntent(screenDestination))
            }
        }
    )
}

@Composable
fun HelpCenterScreenContent(
    state: HelpCenterState,
    onBackClick: (() -> Unit)? = null,
    onItemClick: ((ScreenDestination) -> Unit)? = null
) {
    RebatesTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalAppColors.current.screenBackground)
        ) {
            // The navigation icon is always shown; when onBackClick is null the icon still
            // appears, but tapping it does nothing.
            CommonToolbar(
                screenTitle = state.headerState.title,
                showNavigationIcon = true,
                boldTitle = false,
                onNavigateBack = { onBackClick?.invoke() }
            )

            HelpCenterSections(
                contents = state.sections,
                onItemClick = onItemClick
            )
        }
    }
}

@Composable
fun HelpCenterSectionItem(
    itemTitle: String,
    itemDestination: ScreenDestination,
    onClick: ((ScreenDestination) -> Unit)? = null,
    modifier: Modifier
) {
    // The interaction source is remembered so the same instance tracks this row's press state
    // across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val rippleIndication = ripple()

    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                indication = rippleIndication,
                interactionSource = interactionSource,
                onClick = { onClick?.invoke(itemDestination) }
            )
            .padding(LocalSpacing.current.itemPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title column all the width left over in the row.
        Column(
            modifier = Modifier
                .weight(1f)
        ) {
            // The text color is chosen by comparing the displayed title with the delete-account
            // string. Any row whose title equals that text exactly is drawn in the destructive
            // color, whatever its destination.
            Text(
                text = itemTitle,
                style = LocalTextStyles.current.body,
                fontSize = LocalFontSizes.current.body,
                color =
                    if (itemTitle == stringResource(R.string.button_delete_account)) {
                        LocalAppColors.current.destructiveText
                    } else {
                        LocalAppColors.current.primaryText
                    }
            )
        }
    }
}

@Composable
fun HelpCenterSections(
    contents: List<HelpCenterItemState>,
    onItemClick: ((ScreenDestination) -> Unit)? = null
) {

    // The list width comes from the theme and depends on orientation: portrait uses
    // portraitContentWidth, and every other orientation class uses the landscape value.
    val sectionWidth = when (deviceOrientation) {
        DeviceOrientationClass.PORTRAIT ->
            LocalContentWidths.current.portraitContentWidth

        else ->
            LocalContentWidths.current.landscapeContentWidth
    }

    // A width of zero or less means no fixed width, so fillMaxWidth alone decides the size.
    // Otherwise width is applied before fillMaxWidth, and the list is exactly sectionWidth wide.
    val paddingMod =
        if (sectionWidth > 0.dp) {
            Modifier.width(sectionWidth)
        } else {
            Modifier
        }

    LazyColumn(
        modifier = paddingMod.fillMaxWidth(),
        contentPadding = PaddingValues(vertical = LocalSpacing.current.sectionSpacing)
    ) {
        itemsIndexed(contents) { index, it ->
            if (it is HelpCenterItemState.AboutUsItem || it is HelpCenterItemState.DeleteAccount) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = LocalSpacing.current.sectionSpacing)
                        .height(
                            RebatesStaticValues.dimensions
                                .dividerHeight
                        )
                        .background(LocalAppColors.current.divider)
                )
            }

            // The shared onItemClick is passed to every row, and each row adds its own destination
            // when it is tapped.
            HelpCenterSectionItem(
                itemTitle = it.title,
                itemDestination = it.destination,
                onClick = onItemClick,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
