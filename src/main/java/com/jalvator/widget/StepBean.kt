/*
 * Holds one step's name, state, optional icon and highlight flag, and derives color resources from
 * the state. COMPLETED gets the green text and line colors; every other state gets the light grey
 * ones.
 */
package com.jalvator.widget

import androidx.annotation.DrawableRes
import com.jalvator.R

class StepBean(val name: String,
               val state: StepBeanState,
               @param:DrawableRes val iconResId: Int? = null,
               val highlighted: Boolean = false
               ) {

        /**
         * HorizontalStepViewIndicator uses this as the dot color for a non-highlighted step
         * without an icon.
         */
        val textColor = when (state) {
            StepBeanState.COMPLETED -> R.color.step_view_green
            else -> R.color.progress_bar_light_grey
        }

        val lineColor = when (state) {
            StepBeanState.COMPLETED -> R.color.progress_bar_green
            else -> R.color.progress_bar_light_grey_2
        }

        val defaultColor = R.color.progress_bar_green

}
