/*
 * Renders product option groups as a vertical column, each group being a title above a
 * horizontally scrolling row of option cards. The section view loops over the groups and passes
 * each to the group view, handing the click callback down so a tapped card reports its
 * ProductDetailOption to the caller.
 */
package com.jalvator.view.productDetail.subview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.theme.RebatesStaticValues
import com.jalvator.view.productDetail.state.ProductDetailOption
import com.jalvator.view.productDetail.state.ProductDetailOptionGroup

@Composable
fun ProductDetailOptionGroupSectionView(optionGroupList: List<ProductDetailOptionGroup>, onOptionClicked: (ProductDetailOption) -> Unit){
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A spacer comes before every group, including the first, so the section opens with a gap;
        // an empty list leaves just an empty column.
        optionGroupList.forEach { optionGroup ->
            Spacer(modifier = Modifier.padding(bottom = RebatesStaticValues.dimens.groupSpacing))
            ProductDetailOptionGroupView(optionGroup = optionGroup, { option -> onOptionClicked(option) })
        }
    }
}

@Composable
fun ProductDetailOptionGroupView(optionGroup: ProductDetailOptionGroup,onOptionClicked: (ProductDetailOption) -> Unit){
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RebatesTextWithLines(
            text = optionGroup.title,
            modifier = Modifier
                .padding(start = RebatesStaticValues.dimens.horizontalPadding, end = RebatesStaticValues.dimens.horizontalPadding, bottom = RebatesStaticValues.dimens.itemSpacing),
            textStyle = RebatesStaticValues.typography.optionGroupTitle
        )
        // contentPadding insets the first and last cards by horizontalPadding, lining them up with
        // the title while the row still scrolls to the edges.
        LazyRow(
            contentPadding = PaddingValues(horizontal = RebatesStaticValues.dimens.horizontalPadding),
            horizontalArrangement =  Arrangement.spacedBy(space = RebatesStaticValues.dimens.itemSpacing)
        ) {
            // Each card's lambda captures its own option, so the callback receives exactly the
            // tapped one; without keys, items are tracked by position.
            items(items = optionGroup.options){ option ->
                ProductDetailOptionCardView(
                    option = option,
                    onClick = { onOptionClicked(option) },
                )
            }
        }

    }
}
