/*
 * Renders a product detail screen in Compose inside RebatesTheme, choosing a phone or a tablet
 * arrangement from a flag the caller supplies. Both arrangements read the same
 * ProductDetailUIState and hand the caller's callbacks down to the subviews. The view never
 * changes uiState itself, so option taps and clicks only take effect when the caller supplies a
 * new state. The tablet arrangement puts the image carousel beside the basic info, the options and
 * a shop button, while the phone arrangement stacks them and shows no shop button. Both end with
 * the same divider, long description, spacer and store section.
 */
package com.jalvator.view.productDetail

import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import com.jalvator.view.common.compose.RebatesAsyncImageCarousel
import com.jalvator.view.common.compose.theme.RebatesStaticValues
import com.jalvator.view.common.compose.theme.RebatesTheme
import com.jalvator.view.productDetail.state.ProductDetailOption
import com.jalvator.view.productDetail.state.ProductDetailUIState
import com.jalvator.view.productDetail.subview.ProductDetailBasicInformationView
import com.jalvator.view.productDetail.subview.ProductDetailLongDescriptionView
import com.jalvator.view.productDetail.subview.ProductDetailOptionGroupSectionView
import com.jalvator.view.productDetail.subview.ProductDetailShopButtonView
import com.jalvator.view.productDetail.subview.ProductDetailStoreDescriptionView

/**
 * Top-level ProductDetail screen composable.
 *
 * Layout is selected via [isTablet]:
 * - `false` → phone layout (image → basics → options → description → store)
 * - `true`  → tablet layout (horizontal split: image left, info + options + shop button right)
 */
@Composable
fun ProductDetailView(
    uiState: ProductDetailUIState,
    isTablet: Boolean = false,
    onOptionSelected: (ProductDetailOption) -> Unit = {},
    onShopClick: () -> Unit = {},
    onStoreClick: () -> Unit = {},
) {
    // Both variants read RebatesTheme.colors, so the theme is applied once here around either
    // branch rather than in each variant.
    RebatesTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // isTablet is only read here, and flipping it swaps the whole subtree, so state held
            // in the other branch, such as the carousel position, is dropped.
            if (isTablet) {
                ProductDetailViewTb(uiState, onOptionSelected, onShopClick, onStoreClick)
            } else {
                // The phone variant is not given onShopClick, so that callback is never called in
                // this layout.
                ProductDetailViewSp(uiState, onOptionSelected, onStoreClick)
            }
        }
    }
}

/**
 * Stacks every section vertically: the carousel, divider, basics and options sit on the theme
 * background, and the divider, description and store section below sit outside it.
 */
@Composable
private fun ProductDetailViewSp(
    uiState: ProductDetailUIState,
    onOptionSelected: (ProductDetailOption) -> Unit,
    onStoreClick: () -> Unit,
) = Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // background comes before padding in the chain, so the large bottom padding is painted with
    // the background colour too.
    Column(
        modifier = Modifier
            .background(RebatesTheme.colors.background)
            .padding(bottom = RebatesStaticValues.spacing.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Restart the carousel when the product changes.
        key(uiState.imageCarouselUrlList) {
            // key compares the list by equality, so a new list holding the same URLs in the same
            // order keeps the carousel's current state instead of restarting it.
            RebatesAsyncImageCarousel(
                imageUrls = uiState.imageCarouselUrlList,
                modifier = Modifier.fillMaxWidth(),
                defaultImageRes = 2131231186
            )
        }
        // This divider is inset horizontally by small spacing, unlike the full-width dividers
        // below, which only have bottom padding.
        HorizontalDivider(
            modifier = Modifier
                .padding(horizontal = RebatesStaticValues.spacing.small)
                .fillMaxWidth(),
            thickness = RebatesStaticValues.dividerThickness,
            color = RebatesTheme.colors.divider
        )
        ProductDetailBasicInformationView(uiState)
        // Option taps go straight up through onOptionSelected; the shown selection changes only
        // when a new uiState arrives.
        ProductDetailOptionGroupSectionView(uiState.optionGroupList, onOptionSelected)
    }
    HorizontalDivider(
        modifier = Modifier
            .padding(bottom = RebatesStaticValues.spacing.large)
            .fillMaxWidth(),
        thickness = RebatesStaticValues.dividerThickness,
        color = RebatesTheme.colors.divider
    )
    ProductDetailLongDescriptionView(uiState.longDescription)
    Spacer(Modifier.height(RebatesStaticValues.spacing.large))
    // The fourth argument is false here and true in the tablet variant; apart from that, this
    // trailing section matches the tablet one.
    ProductDetailStoreDescriptionView(
        uiState.storeDescriptionText,
        uiState.storeImageUrl,
        uiState.storeCashBackText,
        false,
        onStoreClick
    )
}

/**
 * Puts the carousel and the info column side by side in a Row, then adds the same divider,
 * description and store sections as the phone variant.
 */
@Composable
private fun ProductDetailViewTb(
    uiState: ProductDetailUIState,
    onOptionSelected: (ProductDetailOption) -> Unit,
    onShopClick: () -> Unit,
    onStoreClick: () -> Unit,
) = Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    Column(
        modifier = Modifier
            .background(RebatesTheme.colors.background)
            .padding(bottom = RebatesStaticValues.spacing.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tablet: left = image, right = basics + options + shop CTA.
        // Fixed image width (~40% of the window width).
        val imageWidth = LocalConfiguration.current.screenWidthDp.dp * 0.4f
        // For example, a 1000 dp wide window gives a 400 dp wide image.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Restart the carousel when the product changes.
            key(uiState.imageCarouselUrlList) {
                // aspectRatio(0.8f) makes the height width / 0.8, so a 400 dp wide image is 500 dp
                // tall; imageWidth is read from the current configuration, so it follows
                // configuration changes.
                RebatesAsyncImageCarousel(
                    imageUrls = uiState.imageCarouselUrlList,
                    modifier = Modifier.width(imageWidth).aspectRatio(0.8f),
                    defaultImageRes = 2131231186
                )
            }
            // align(Alignment.Top) overrides the Row's CenterVertically for this column only, so
            // the info starts at the top edge while the carousel stays vertically centred in the
            // Row.
            Column(
                modifier = Modifier.align(Alignment.Top),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ProductDetailBasicInformationView(uiState)
                ProductDetailOptionGroupSectionView(uiState.optionGroupList, onOptionSelected)
                // Only this layout shows the shop button; its selected state follows product
                // availability, and clicks go to onShopClick.
                ProductDetailShopButtonView(
                    isSelected = uiState.isProductAvailable,
                    modifier = Modifier.padding(
                        start = RebatesStaticValues.spacing.small,
                        top = RebatesStaticValues.spacing.large,
                        end = RebatesStaticValues.spacing.small
                    ),
                    onClick = onShopClick
                )
            }
        }
    }
    HorizontalDivider(
        modifier = Modifier
            .padding(bottom = RebatesStaticValues.spacing.large)
            .fillMaxWidth(),
        thickness = RebatesStaticValues.dividerThickness,
        color = RebatesTheme.colors.divider
    )
    ProductDetailLongDescriptionView(uiState.longDescription)
    Spacer(Modifier.height(RebatesStaticValues.spacing.large))
    // This call passes true as the fourth argument, where the phone variant passes false.
    ProductDetailStoreDescriptionView(
        uiState.storeDescriptionText,
        uiState.storeImageUrl,
        uiState.storeCashBackText,
        true,
        onStoreClick
    )
}
