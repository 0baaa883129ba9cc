/*
 * Draws a horizontal row of steps joined by bars, coloured by each step's state, and reports short
 * taps on steps that have an icon. setStepBeansList stores the beans and the step count, then
 * requests layout. onMeasure stores the parent's width in the width field, and onSizeChanged turns
 * it into the bar bounds and one center x per step. onDraw uses those centers to draw the bars, a
 * dashed ring on the first step and every step, and rebuilds hitRects as it goes; onTouchEvent
 * tests taps against those rects, so taps only register after a draw. The draw listener fires from
 * both onSizeChanged and onDraw.
 */
package com.jalvator.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PathEffect
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.jalvator.R
import kotlin.math.min

class HorizontalStepViewIndicator(ctx: Context, attrs: AttributeSet?) : View(ctx, attrs) {

    // paint settings
    private val indicatorSpacing = 10
    private val innerRatio = 0.5f
    private val outerRatio = 0.5f
    private val highlightOffset = 6
    private val fixedMargin = 30

    private val barPaint = Paint()
    private val circlePaint = Paint()
    private val dotPaint = Paint()

    // measured sizes
    private val defaultHeight = TypedValue
        .applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            resources.getInteger(R.integer.step_view_layout_height).toFloat(),
            resources.displayMetrics
        ).toInt()
    /**
     * Read as a raw integer with no dp conversion, and used as a half-width: icon rects extend
     * iconSize pixels on each side of the center.
     */
    private val iconSize = resources.getInteger(R.integer.step_view_icon_size)
    /**
     * Rebuilt on every onDraw, with one entry per step that has an icon, in step order. The index
     * of the matching rect is what onStepClicked receives, so it equals the step position only
     * when every earlier step also has an icon.
     */
    private var hitRects = ArrayList<Rect>()
    /**
     * Holds the width the parent offered in onMeasure. onSizeChanged centers the steps within this
     * value rather than within the measured width. It keeps its previous value when the width spec
     * is UNSPECIFIED.
     */
    @JvmField var width = 0
    /**
     * A tap counts as a click only if ACTION_UP arrives less than this many milliseconds after
     * ACTION_DOWN.
     */
    private val clickTimeoutMs = 200
    /**
     * Pixel gap between an icon's edge and the bar, used in the grey and half-filled bar cases.
     */
    private val barInset = 8
    /**
     * barThickness, circleRadius and stepSpacing scale with defaultHeight, the dp resource
     * converted to pixels. They do not scale with the height the view is actually given.
     */
    private val barThickness = defaultHeight * 0.05f
    private val circleRadius = defaultHeight * 0.18f
    private val stepSpacing = defaultHeight * 2.5f

    /**
     * Null until setStepBeansList is called. onDraw looks up beans by the same index as
     * circleCenterPointXPositionList.
     */
    private var stepBeans: MutableList<StepBean>? = null
    private var stepCount = 0    // total number of steps
    /**
     * y position of the center point of each indicator circle
     */
    private var centerY = 0f
    /**
     * Set in onSizeChanged so the bar is centered on centerY. For example, centerY 50 with
     * thickness 5 gives 47.5 to 52.5.
     */
    private var barTop = 0f
    private var barBottom = 0f
    /**
     * One center x per step, filled only by onSizeChanged. While it is empty, onDraw draws
     * nothing.
     */
    var circleCenterPointXPositionList: MutableList<Float> = ArrayList()
    private var stepClickListener: onStepClickListener? = null

    private var drawListener: OnDrawIndicatorListener? = null
    /**
     * Time of the last ACTION_DOWN, compared against on ACTION_UP.
     */
    private var touchDownTime = 0L

    init {
        barPaint.isAntiAlias = true
        barPaint.style = Paint.Style.FILL
        barPaint.strokeWidth = 2f
        circlePaint.isAntiAlias = true
        circlePaint.strokeWidth = 1.5f
        circlePaint.style = Paint.Style.STROKE
        // Splits the circumference of a circle of radius circleRadius into indicatorSpacing units,
        // each half dash and half gap. The ring actually drawn is highlightOffset larger, so the
        // pattern repeats slightly more than ten times around it.
        val unit = (Math.PI * circleRadius * 2 / indicatorSpacing).toFloat()
        val pe: PathEffect = DashPathEffect(floatArrayOf(unit * 0.5f, unit * 0.5f), 0f)
        circlePaint.pathEffect = pe
        circlePaint.color = resources.getColor(R.color.step_view_green)
    }

    /**
     * A step without an icon becomes a filled dot, green when highlighted and otherwise the bean's
     * state colour. A step with an icon is drawn in a square 2 * iconSize wide around the center,
     * and that square is registered as a tap target even when the drawable cannot be loaded.
     */
    private fun drawStep(bean: StepBean, canvas: Canvas, centerX: Float) {
        when (val resId = bean.iconResId) {
            null -> {
                dotPaint.color = if (bean.highlighted) resources.getColor(R.color.step_view_green) else resources.getColor(bean.textColor)
                canvas.drawCircle(centerX,centerY, circleRadius, dotPaint)
            }
            else -> {
                val drawable = ContextCompat.getDrawable(context, resId)
                val rect = Rect(centerX.toInt() - iconSize, (centerY - iconSize).toInt(), centerX.toInt() + iconSize,
                    (centerY + iconSize).toInt())
                hitRects.add(rect)
                drawable?.bounds = rect
                drawable?.draw(canvas)
            }
        }
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //
        // abort if no steps are defined
        //

        if (circleCenterPointXPositionList.isEmpty()) {
            return
        }

        // Fires on every draw pass, before anything is drawn.
        drawListener?.onIndicatorDrawn()

        //
        // draw the connecting bar
        //

        val last = circleCenterPointXPositionList.size - 1
        // Icon-to-bar gap used only when both neighbours are completed; every other case uses
        // barInset.
        val indicatorSize = 8f
        // Walks each neighbouring pair (i, i + 1), so n steps give n - 1 bars and a single step
        // gives none.
        for (i in 0 until last) {
            val cur = circleCenterPointXPositionList[i]
            val next = circleCenterPointXPositionList[i + 1]

            when {
                ((stepBeans?.get(i))?.state == StepBeanState.COMPLETED && (stepBeans?.get(i + 1))?.state == StepBeanState.COMPLETED) -> {
                    barPaint.color = resources.getColor(R.color.progress_bar_green)
                    canvas.drawRect(cur + iconSize + indicatorSize, barTop, next - iconSize - indicatorSize, barBottom, barPaint)
                }
                ((stepBeans?.get(i))?.state == StepBeanState.COMPLETED && (stepBeans?.get(i + 1))?.state == StepBeanState.CURRENT) -> {
                    barPaint.color = resources.getColor(R.color.progress_bar_green)
                    // A completed-to-current bar is split at the midpoint of the gap: the first
                    // half is green and the second grey. For example, centers 214 and 500 with
                    // iconSize 20 and barInset 8 give a gap from 242 to 472, so green runs from
                    // 242 to 357 and grey from 357 to 472.
                    val curriculumStart = circleCenterPointXPositionList[i] + iconSize + barInset
                    val curriculumBarnd = curriculumStart + (circleCenterPointXPositionList[i + 1] - iconSize - barInset - curriculumStart) / 2
                    canvas.drawRect(curriculumStart, barTop, curriculumBarnd, barBottom, barPaint)
                    barPaint.color = resources.getColor(R.color.progress_bar_light_grey_2)
                    canvas.drawRect(curriculumBarnd, barTop, circleCenterPointXPositionList[i + 1] - iconSize - barInset, barBottom, barPaint)
                }
                else -> {
                    // Every other pair gets a full grey bar, including not-complete steps and a
                    // null bean list.
                    barPaint.color = resources.getColor(R.color.progress_bar_light_grey_2)
                    canvas.drawRect(cur + iconSize + barInset, barTop, next - iconSize - barInset, barBottom, barPaint)
                }
            }
        }

        /*
            draw step circle decoration
          */
        // draw dashed circle around the first step
        circlePaint.setColor(resources.getColor(R.color.step_view_green));
        canvas.drawCircle(
                circleCenterPointXPositionList.first(),  // draw at the first step
                centerY,  // vertical center
                circleRadius + highlightOffset,  // slightly larger than the step circle
                circlePaint)

        /*
          draw the indicators
          */
        hitRects.clear()
        // hitRects is cleared just before this loop, so taps are tested only against rects from
        // the latest draw.
        var dotIndex = 0
        for (position in circleCenterPointXPositionList) {
            val bean = stepBeans?.get(dotIndex)
            // Stops only when stepBeans is null; otherwise each center is paired with the bean at
            // the same index.
            if (bean == null) {
                break
            }
            drawStep(bean, canvas, position)
            dotIndex++
        }
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // width is determined by parent
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec)
        }

        // height is a fixed default value, and cannot surpass the parent's
        var height = defaultHeight
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // An EXACTLY or AT_MOST spec can shrink the height below defaultHeight but never grow
            // it.
            height = min(defaultHeight, MeasureSpec.getSize(heightMeasureSpec))
        }

        // compute width from the step count
        // [circle][spacing][circle][spacing][circle][spacing][circle]...
        val widthRequired = (stepCount * circleRadius * 2 - (stepCount - 1) * stepSpacing).toInt()

        // set size
        setMeasuredDimension(widthRequired, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Uses the view's real height, so the bar and dots sit at the vertical middle even when
        // the height was capped below defaultHeight.
        centerY = height * 0.5f
        barTop = centerY - barThickness / 2
        barBottom = centerY + barThickness / 2

        // compute the x position of each circle center
        circleCenterPointXPositionList.clear()
        // Centers the row within the width field. The left margin is (width - all diameters - all
        // spacing) / 2, and each later step advances by one diameter plus stepSpacing. For
        // example, width 1000, three steps, radius 18 and spacing 250 give a margin of 196 and
        // centers at 214, 500 and 786.
        for (i in 0 until stepCount) {
            circleCenterPointXPositionList.add(
                (width - stepCount * circleRadius * 2 - (stepCount - 1) * stepSpacing) / 2 + circleRadius + circleRadius * i * 2 + i * stepSpacing
            )
        }

        // Because the listener fires here as well as in onDraw, it can be called more than once
        // per layout.
        drawListener?.onIndicatorDrawn()
    }

    /**
     * Always returns true, so the view keeps receiving the gesture after ACTION_DOWN. The touch is
     * never passed on as unhandled.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN      -> {
                touchDownTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_UP        -> {
                val mStepClickListener = stepClickListener

                // a short tap on a step icon counts as a click on that step
                val rectsSize = hitRects.size
                val timeElapsed = System.currentTimeMillis() - touchDownTime

                // Only the first rect containing the point is reported.
                if (timeElapsed < clickTimeoutMs) {
                    for (i in 0 until rectsSize) {
                        val clickRect = hitRects[i]
                        if (clickRect.contains(event.x.toInt(), event.y.toInt())) {
                            mStepClickListener?.onStepClicked(i)
                            return true
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Always reports the click as handled; onTouchEvent does not call it.
     */
    override fun performClick(): Boolean {
        super.performClick()

        return true
    }

    fun setOnDrawListener(onDrawListener: OnDrawIndicatorListener) {
        drawListener = onDrawListener
    }

    fun setOnStepClickListener(onStepListener: onStepClickListener) {
        stepClickListener = onStepListener
    }

    /**
     * Replaces the beans and the count, then requests layout. The centers used by onDraw change
     * only when onSizeChanged runs again.
     */
    fun setStepBeansList(stepsBeanList: MutableList<StepBean>) {
        stepBeans = stepsBeanList
        stepCount = stepsBeanList.size
        requestLayout()
    }

    /**
     * Receives the index of the tapped rect in hitRects.
     */
    interface onStepClickListener {
        fun onStepClicked(position: Int)
    }

    interface OnDrawIndicatorListener {
        fun onIndicatorDrawn()
    }

}
