/*
 * Provides reusable Compose content lambdas for a search-result product card: a bold white label
 * on the primary color for the card body, and a single-line shop-now text on the secondary color
 * for a button. The lambdas have ColumnScope and RowScope receivers, so they can only be passed to
 * slots that supply those scopes. Both resolve their text through stringResource during
 * composition rather than holding fixed strings. A private lambda renders SearchResultProductView
 * with fixed sample state and an inline listener object.
 */
package com.jalvator.view.searchResult.product

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.jalvator.R
import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.theme.RebatesComposeColors as RebatesColor
import com.jalvator.view.common.compose.theme.RebatesStaticValues

/**********************
 * Compound Composables
 **********************/

internal object SearchResultProductViewComposables {

    /**
     * Padding comes from the shared static dimensions, so the label's inset follows the theme-wide
     * horizontal and vertical values instead of local numbers.
     */
    val cardContentLambda: @Composable ColumnScope.() -> Unit = {
        RebatesTextWithLines(
            modifier = Modifier.padding(
                horizontal = RebatesStaticValues.dimens.horizontalPadding,
                vertical = RebatesStaticValues.dimens.verticalPadding
            ),
            text = stringResource(R.string.search_result_product_card_label),
            color = RebatesColor.white,
            fontWeight = FontWeight.Bold,
            backgroundColor = RebatesStaticValues.colors.primary
        )
    }

    /**
     * Unlike the card label, this text gets no padding; maxLines of 1 with Ellipsis truncates a
     * long label with an ellipsis instead of wrapping inside the row.
     */
    val buttonContentLambda: @Composable RowScope.() -> Unit = {
        RebatesTextWithLines(
            text = stringResource(R.string.jalvator_shop_now_res),
            color = RebatesColor.white,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            backgroundColor = RebatesStaticValues.colors.secondary
        )
    }
    /**
     * Only the constructor arguments without defaults are passed, so isShippingFeeFree and
     * isSalePrice both take their false defaults in this sample state.
     */
    private val previewLambda: @Composable () -> Unit = {
        SearchResultProductView(
            uiState = SearchResultProductUIState(
                name = "Sample Product Name",
                priceText = "1,000",
                productImageUrl = "https://example.com/product.jpg",
                shippingFeeText = "Text",
                productConditionText = "",
                shouldShowPointIcon = true,
                cashBackText = "5% Cash Back",
                storeImageUrl = "https://example.com/store.jpg"
            ),
            listener = object : SearchResultProductListener {
                override fun onProductClicked() {
                    TODO("Not yet implemented")
                }

                override fun onProductViewed() {
                    TODO("Not yet implemented")
                }

                override fun onProductDismissed() {
                    TODO("Not yet implemented")
                }

            }
        )
    }
}
