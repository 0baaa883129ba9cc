/*
 * Demo screen that shows the price range slider widget with a callback that ignores committed
 * prices.
 */
package com.jalvator.view.filter.price_range_filter_widget

import android.os.Bundle
import androidx.activity.compose.setContent
import com.jalvator.view.filter.price_range_filter_widget.view.PriceRangeSliderWidget
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PriceRangeSliderDemoActivity : Hilt_PriceRangeSliderDemoActivity() {

    /**
     * Both ranges span 0 to 53, the same as the state's default end point.
     */
    companion object {
        val demoSliderRange = 0f..53f
        val inputRange = 0f..53f
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Nothing is kept when a price is committed, because the callback does nothing.
        setContent {
            PriceRangeSliderWidget(onPriceCommit = {})
        }
    }
}
