/*
 * Shows one category tab as a scrolling list of sections built from the view model's state.
 * CategoryTabScreen asks the view model to load the tab, then hands each list row to
 * CategoryTabItemRenderer by index. The other composables here are section building blocks: text
 * headers, subcategory blocks with a "see all" row, multi-column top sections, a hero banner and a
 * footer spacer. Store and service blocks turn model items into StoreTileData or ServiceTileData
 * and draw them with ZigzagCardListWithAutoHeight. The original model lists also go to the tile
 * render helpers, so a click passes the model item back to the caller's callback.
 */
package com.jalvator.fragment.top

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import com.jalvator.R
import com.jalvator.view.common.compose.RebatesStyledText
import com.jalvator.view.common.compose.theme.LocalRebatesPaddingDimens
import com.jalvator.view.common.compose.theme.LocalRebatesSizeDimens
import com.jalvator.view.common.compose.theme.LocalRebatesTextStyles
import com.jalvator.view.common.compose.theme.RebatesComposeColors as RebatesColor
import com.jalvator.view.common.compose.theme.RebatesComposeTextStyles as RebatesTextStyle

/**
 * The load intent is keyed on tabId alone. It is sent on first composition and again only when
 * tabId changes, which cancels the previous effect. Recomposing for new state with the same tabId
 * does not reload.
 */
@Composable
fun CategoryTabScreen(
    viewModel: CategoryTabViewModel,
    tabId: String
) {
    // collectAsState without an initial value needs a StateFlow. Every new state value recomposes
    // the screen, so the list below is rebuilt from the latest items.
    val state by viewModel.state.collectAsState()
    // This connection passes the list's scroll deltas to an enclosing View-system nested-scroll
    // parent, so the list can scroll inside a View-based layout.
    val nestedScrollInterop = rememberNestedScrollInteropConnection()

    LaunchedEffect(tabId) {
        viewModel.handleIntent(CategoryTabIntent.LoadTabContent(tabId))
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxHeight()
            .background(RebatesColor.white)
            .nestedScroll(nestedScrollInterop),
    ) {
        // The renderer is created inside the LazyColumn content lambda, so it is rebuilt whenever
        // state.items changes. No item key is passed, so rows are identified only by position.
        val renderer = CategoryTabItemRenderer(state.items, viewModel)
        items(state.items.size) { index ->
            with(renderer) { RenderItem(index) }
        }
    }
}

/**
 * horizontalPadding is used for the top inset as well as the sides. The header has no bottom
 * padding, so the content below sits directly under it.
 */
@Composable
fun SectionHeaderView(title: String) {
    val paddingDimens = LocalRebatesPaddingDimens.current
    val textStyle = RebatesTextStyle.headlineSRegular(RebatesColor.darkGray)

    RebatesStyledText(
        text = title,
        style = textStyle,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = paddingDimens.horizontalPadding,
                end = paddingDimens.horizontalPadding,
                top = paddingDimens.horizontalPadding,
            ),
    )
}

/**
 * The title takes the spare width through weight(1f), which keeps the "see all" control at the end
 * of the row. The outer row's horizontal padding already provides the end inset, so the inner row
 * adds none.
 */
@Composable
private fun SubcategoryTitleRow(
    title: String,
    onClick: () -> Unit
) {
    val paddingDimens = LocalRebatesPaddingDimens.current
    val sizeDimens = LocalRebatesSizeDimens.current
    // This is remembered so the same interaction source, and any ripple in progress, survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = paddingDimens.horizontalPadding)
            .padding(bottom = paddingDimens.tileSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RebatesStyledText(
            text = title,
            style = RebatesTextStyle.bodyLRegular(
                RebatesColor.darkGray
            ),
            modifier = Modifier.weight(1f)
        )

        // clip comes before clickable so the ripple stays inside the rounded shape. Padding comes
        // after clickable, so the padded area is also part of the touch target.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(sizeDimens.cornerRadiusSmall))
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = true),
                    onClick = onClick
                )
                .padding(
                    start = paddingDimens.startPadding,
                    top = paddingDimens.verticalPadding,
                    bottom = paddingDimens.verticalPadding
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RebatesStyledText(
                text = stringResource(R.string.see_all),
                style = RebatesTextStyle.bodySRegular(RebatesColor.blue)
            )
            // The arrow has no content description because the "see all" text next to it already
            // names the action.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier.size(sizeDimens.iconSize),
                tint = RebatesColor.blue
            )
        }
    }
}

/**
 * The items are passed straight to content with no check for an empty list. An empty subcategory
 * still draws its title row, unlike TopSectionView.
 */
@Composable
private fun <T> SubcategoryView(
    title: String,
    items: List<T>,
    onSeeAllClick: () -> Unit,
    content: @Composable (items: List<T>) -> Unit
) {
    val paddingDimens = LocalRebatesPaddingDimens.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = paddingDimens.horizontalPadding)
    ) {
        SubcategoryTitleRow(
            title = title,
            onClick = onSeeAllClick
        )
        content(items)
    }
}

@Composable
fun SubcategoryWithStoresView(
    id: Long,
    subcategoryName: String,
    tileType: SubcategoryTileType,
    stores: List<CategoryTabItem.StoreItem>,
    onStoreClick: (store: CategoryTabItem.StoreItem) -> Unit,
    onSeeAllClick: () -> Unit
) {
    // Each theme value is read from a CompositionLocal and can differ by theme.
    val sizeDimens = LocalRebatesSizeDimens.current
    val paddingDimens = LocalRebatesPaddingDimens.current
    val textStyles = LocalRebatesTextStyles.current

    SubcategoryView(
        title = subcategoryName,
        items = stores,
        onSeeAllClick = onSeeAllClick
    ) { storeItems ->
        val tileData = storeItems.map {
            // storeId is turned into a string and a null pointBack becomes an empty string, so
            // each tile always gets text.
            StoreTileData(
                storeId = it.storeId.toString(),
                storeName = it.storeName,
                logoUrl = it.storeLogoUrl,
                pointBack = it.pointBack.orEmpty()
            )
        }

        // The when covers all four SubcategoryTileType values, so adding one breaks compilation
        // here. Both XS types use tileWidthXs and the other two use tileWidth, each plus
        // verticalPadding on both sides. For example, a 64.dp tileWidthXs with 8.dp padding gives
        // 80.dp. All four types use the caption style.
        val (tileWidth, titleStyle) = when (tileType) {
            SubcategoryTileType.STORE_TILE_XS_WITH_TITLE,
            SubcategoryTileType.STORE_TILE_XS_WITHOUT_TITLE -> (sizeDimens.tileWidthXs + paddingDimens.verticalPadding * 2) to
                    textStyles.captionRegular(RebatesColor.darkGray)

            SubcategoryTileType.STORE_TILE_S -> {
                (sizeDimens.tileWidth + paddingDimens.verticalPadding * 2) to
                        textStyles.captionRegular(RebatesColor.darkGray)
            }

            SubcategoryTileType.SERVICE_TILE -> {
                (sizeDimens.tileWidth + paddingDimens.verticalPadding * 2) to
                        textStyles.captionRegular(RebatesColor.darkGray)
            }
        }

        // The tile lambda receives the mapped tile data; the original model is found again by its
        // store id.
        ZigzagCardListWithAutoHeight(
            items = tileData,
            columns = 1,
            spacing = paddingDimens.tileSpacing,
            contentPadding = PaddingValues(horizontal = paddingDimens.horizontalPadding),
        ) { items, index ->
            SubcategoryWithStoresViewContent(tileType, storeItems, onStoreClick).renderStoreTile(items, index)
        }
    }
}

/**
 * Works like SubcategoryWithStoresView for services. The tile data also carries
 * pointBackCondition, and a null pointBack becomes an empty string.
 */
@Composable
fun SubcategoryWithServicesView(
    id: Long,
    subcategoryName: String,
    tileType: SubcategoryTileType,
    services: List<CategoryTabItem.ServiceItem>,
    onServiceClick: (service: CategoryTabItem.ServiceItem) -> Unit,
    onSeeAllClick: () -> Unit
) {
    val sizeDimens = LocalRebatesSizeDimens.current
    val paddingDimens = LocalRebatesPaddingDimens.current
    val textStyles = LocalRebatesTextStyles.current

    SubcategoryView(
        title = subcategoryName,
        items = services,
        onSeeAllClick = onSeeAllClick
    ) { serviceItems ->
        val tileData = serviceItems.map {
            ServiceTileData(
                storeId = it.storeId.toString(),
                title = it.serviceTitle,
                imageUrl = it.serviceImageUrl,
                pointBackCondition = it.pointBackCondition,
                pointBack = it.pointBack.orEmpty(),
            )
        }

        // One column with horizontal content padding, matching the store subcategory layout.
        ZigzagCardListWithAutoHeight(
            items = tileData,
            columns = 1,
            spacing = paddingDimens.tileSpacing,
            contentPadding = PaddingValues(horizontal = paddingDimens.horizontalPadding),
        ) { items, index ->
            // Service tiles always use the service tile layout, whatever tileType is passed in.
            TopSectionServicesViewContent(serviceItems, onServiceClick).renderService(items, index)
        }
    }
}

/**
 * Returns before drawing anything when the list is empty, so an empty section adds no header or
 * padding. A null title is shown as empty text, which still keeps the header slot and its bottom
 * padding.
 */
@Composable
private fun <T> TopSectionView(
    title: String?,
    items: List<T>,
    content: @Composable (items: List<T>) -> Unit
) {
    if (items.isEmpty()) return

    val paddingDimens = LocalRebatesPaddingDimens.current
    val textStyles = LocalRebatesTextStyles.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = paddingDimens.horizontalPadding)
    ) {
        RebatesStyledText(
            text = title.orEmpty(),
            style = textStyles.headlineSRegular(RebatesColor.darkGray),
            modifier = Modifier
                .padding(horizontal = paddingDimens.horizontalPadding)
                .padding(bottom = paddingDimens.horizontalPadding)
        )

        content(items)
    }
}

/**
 * Top sections use sizeDimens.visibleTileCount columns and the smaller verticalPadding spacing,
 * with no content padding, unlike the one-column subcategory lists.
 */
@Composable
fun TopSectionServicesView(
    title: String?,
    services: List<CategoryTabItem.ServiceItem>,
    onServiceClick: (service: CategoryTabItem.ServiceItem) -> Unit
) {
    val paddingDimens = LocalRebatesPaddingDimens.current
    val sizeDimens = LocalRebatesSizeDimens.current
    val textStyles = LocalRebatesTextStyles.current

    TopSectionView(
        title = title,
        items = services,
        content = { servicesList ->
            val serviceTileData = servicesList.map {
                // Same mapping as in SubcategoryWithServicesView, so a service looks the same in
                // both kinds of section.
                ServiceTileData(
                    storeId = it.storeId.toString(),
                    title = it.serviceTitle,
                    imageUrl = it.serviceImageUrl,
                    pointBackCondition = it.pointBackCondition,
                    pointBack = it.pointBack.orEmpty(),
                )
            }

            ZigzagCardListWithAutoHeight(
                items = serviceTileData,
                columns = sizeDimens.visibleTileCount,
                spacing = paddingDimens.verticalPadding
            ) { tile, index ->
                TopSectionServicesViewContent(servicesList, onServiceClick).renderService(tile, index)
            }
        }
    )
}

/**
 * This overload shares its name with the generic TopSectionView. The call below uses the named
 * items and content arguments, which only the generic version accepts, so it does not call itself.
 */
@Composable
fun TopSectionView(
    title: String?,
    stores: List<CategoryTabItem.StoreItem>,
    onStoreClick: (store: CategoryTabItem.StoreItem) -> Unit
) {
    val paddingDimens = LocalRebatesPaddingDimens.current
    val sizeDimens = LocalRebatesSizeDimens.current
    val textStyles = LocalRebatesTextStyles.current

    TopSectionView(
        title = title,
        items = stores,
        content = { storesList ->
            val tileData = storesList.map {
                StoreTileData(
                    storeId = it.storeId.toString(),
                    storeName = it.storeName,
                    logoUrl = it.storeLogoUrl,
                    pointBack = it.pointBack.orEmpty(),
                )
            }

            ZigzagCardListWithAutoHeight(
                items = tileData,
                columns = sizeDimens.visibleTileCount,
                spacing = paddingDimens.verticalPadding
            ) { tile, index ->
                TopSectionStoreContent(storesList, onStoreClick).renderStore(tile, index)
            }
        }
    )
}

@Composable
fun HeroBannerView(
    heroBanner: CategoryTabItem.HeroBannerItem,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val paddingDimens = LocalRebatesPaddingDimens.current
    val sizeDimens = LocalRebatesSizeDimens.current

    // Padding is applied before aspectRatio, so the 4:1 ratio applies to the space inside the
    // padding. For example, a 360.dp row with 16.dp padding on each side gives a 328.dp by 82.dp
    // image. Clip, border and clickable then follow that rounded box, keeping the ripple inside
    // the corners.
    val imageModifier = Modifier
        .fillMaxWidth()
        .padding(
            horizontal = paddingDimens.horizontalPadding,
            vertical = paddingDimens.verticalPadding
        )
        .aspectRatio(4f)
        .clip(RoundedCornerShape(sizeDimens.cornerRadius))
        .border(
            width = sizeDimens.borderWidth,
            color = RebatesColor.silverGray,
            shape = RoundedCornerShape(sizeDimens.cornerRadius)
        )
        .clickable(
            interactionSource = interactionSource,
            indication = ripple(),
            onClick = onClick
        )

    // Coil loads the URL asynchronously. Crop fills the whole 4:1 box and trims any part of the
    // image that does not fit.
    AsyncImage(
        model = heroBanner.imageUrl,
        contentDescription = "Hero Banner",
        modifier = imageModifier,
        contentScale = ContentScale.Crop,
    )
}

/**
 * The Spacer has no size of its own, so its bottom padding alone sets its height to
 * horizontalPadding, with zero width.
 */
@Composable
fun SectionFooterView() {
    val paddingDimens = LocalRebatesPaddingDimens.current

    Spacer(
        modifier = Modifier.padding(
            bottom = paddingDimens.horizontalPadding
        )
    )
}
