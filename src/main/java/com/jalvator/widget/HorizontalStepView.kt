/*
 * Shows a row of step labels under a step indicator inflated from view_step_horizontal_view.
 * setSteps hands the step list to the indicator and keeps it here. When the indicator calls
 * onIndicatorDrawn, the label container is cleared and one bold TextView per step is placed
 * centered on that step's circle x position. Labels are rebuilt from scratch on every callback, so
 * repeated draws do not stack duplicates.
 */
package com.jalvator.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvator.R

open class HorizontalStepView(ctx: Context, attrs: AttributeSet) : LinearLayout(ctx, attrs), HorizontalStepViewIndicator.OnDrawIndicatorListener {
    private val indicator: HorizontalStepViewIndicator?
    private val container: FrameLayout?
    private var steps: List<StepBean>? = null
    private var stepTextView: TextView? = null
    private var completedColor = Color.GREEN
    private var uncompletedColor = Color.GRAY
    /**
     * Treated as sp, since setTextSize(float) interprets its argument in scaled pixels.
     */
    private var stepTextSize = resources.getInteger(R.integer.txt_steo_horizontal_view_default_textsize)

    override fun onIndicatorDrawn() {
        container?.removeAllViews()

        // Must hold an entry for each step index, because label i is placed using entry i.
        val circleCenterPointPositionList = indicator?.circleCenterPointXPositionList
        if (steps != null) {
            var i = 0
            val size = steps!!.size
            while (i < size) {
                val step = steps!![i]
                stepTextView = TextView(context)
                stepTextView!!.setTextSize(stepTextSize.toFloat())

                stepTextView!!.setText(step.name)
                // An UNSPECIFIED spec lets the label measure at its natural width, which centering
                // needs before any layout pass.
                val width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                stepTextView!!.measure(width, width)

                if (stepTextView != null && circleCenterPointPositionList != null) {
                    // Centers the label on its circle: a center x of 200 and a measured width of
                    // 80 give x = 160.
                    stepTextView!!.x = circleCenterPointPositionList[i] - stepTextView!!.measuredWidth / 2
                } else {
                    // Without positions no more labels are added, so the container keeps only the
                    // labels added before this point.
                    return
                }

                if (step.state === StepBeanState.COMPLETED) {
                    stepTextView!!.setTypeface(null, Typeface.BOLD)
                    // Completed steps get very_dark_green, which also replaces the green default
                    // held in completedColor.
                    completedColor = resources.getColor(R.color.very_dark_green)
                    stepTextView!!.setTextColor(completedColor)
                } else {
                    stepTextView!!.setTypeface(null, Typeface.BOLD)
                    stepTextView!!.setTextColor(uncompletedColor)
                }

                container?.addView(stepTextView)
                i++
            }
        }
    }

    fun setSteps(stepsBeanList: List<StepBean>): HorizontalStepView {
        steps = stepsBeanList
        // The indicator receives a mutable copy, while steps keeps the caller's list itself.
        indicator?.setStepBeansList(stepsBeanList.toMutableList())

        // Returns this so calls can be chained.
        return this
    }

    fun setOnStepClickListener(onStepListener: HorizontalStepViewIndicator.onStepClickListener) {
        indicator?.setOnStepClickListener(onStepListener)
    }
    init {
        val inflate = LayoutInflater.from(context).inflate(R.layout.view_step_horizontal_view, this)

        // The cast throws if the layout lacks a step_indicator view of this type.
        indicator = inflate.findViewById<View>(R.id.step_indicator) as HorizontalStepViewIndicator
        // Registers this view so the indicator can call onIndicatorDrawn.
        indicator?.setOnDrawListener(this)

        container = inflate.findViewById(R.id.container)
    }
}
