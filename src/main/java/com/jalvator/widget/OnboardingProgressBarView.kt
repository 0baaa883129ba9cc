/*
 * Maps a stage number to a list of three StepBeans and passes it to HorizontalStepView.setSteps.
 * Stage 0 leaves all three steps not complete, 1 makes the second current, 2 makes the third
 * current and 3 completes all three. Each later stage marks the earlier steps completed with
 * cb_progress_step_icon. Every builder creates a fresh list with the names in the same order.
 */
package com.jalvator.widget

import android.content.Context
import android.util.AttributeSet
import com.jalvator.R
import com.jalvator.util.SharedPreferencesHelper

/**
 * A fixed three-step onboarding bar. Its state is read when the view is constructed, and callers
 * may apply a newer one with applyProgressState.
 */
class OnboardingProgressBarView(ctx: Context, attrs: AttributeSet) : HorizontalStepView(ctx, attrs) {

        /**
         * Reads the saved stage with a default of 0, so the not-started layout shows when no value
         * is stored.
         */
        init {
            applyProgressState(
                SharedPreferencesHelper.getPreferences().getInt("KEY_ONBOARDING_PROGRESS_BAR_STATE", 0)
            )
        }

    /**
     * In every shown caller, view is this.
     */
    private fun applySteps(view: OnboardingProgressBarView, stepsList: MutableList<StepBean>) {
            view.setSteps(stepsList)
    }

    /**
     * Values outside 0..3 match no branch and leave the current steps unchanged.
     */
    fun applyProgressState(i: Int) {
        when (i) {
            0 -> buildNotStartedSteps()
            1 -> buildMiddleStepCurrent()
            2 -> buildLastStepCurrent()
            3 -> buildFinalStepSteps()
        }
    }

    /**
     * Stage 3: all steps are completed with the same icon, and only the third is highlighted.
     */
    private fun buildFinalStepSteps() {
        val stepsList = ArrayList<StepBean>()
        val firstStep = StepBean(this.resources.getString(R.string.onboarding_step_1), StepBeanState.COMPLETED, R.drawable.cb_progress_step_icon)
        val secondStep = StepBean(this.resources.getString(R.string.onboarding_step_2), StepBeanState.COMPLETED, R.drawable.cb_progress_step_icon)
        val thirdStep = StepBean(this.resources.getString(R.string.onboarding_step_3), StepBeanState.COMPLETED, R.drawable.cb_progress_step_icon, true)
        stepsList.add(firstStep)
        stepsList.add(secondStep)
        stepsList.add(thirdStep)

        applySteps(this, stepsList)
    }

    /**
     * Stage 0: every step is NOT_COMPLETE, each with its own bullet drawable, and none is
     * highlighted.
     */
    private fun buildNotStartedSteps() {
        val stepsList = ArrayList<StepBean>()
        val firstStep = StepBean(this.resources.getString(R.string.onboarding_step_1), StepBeanState.NOT_COMPLETE, R.drawable.cb_progress_step_bullet_first)
        val secondStep = StepBean(this.resources.getString(R.string.onboarding_step_2), StepBeanState.NOT_COMPLETE, R.drawable.cb_progress_step_bullet_second)
        val thirdStep = StepBean(this.resources.getString(R.string.onboarding_step_3), StepBeanState.NOT_COMPLETE, R.drawable.cb_progress_step_bullet, false)
        stepsList.add(firstStep)
        stepsList.add(secondStep)
        stepsList.add(thirdStep)

        applySteps(this, stepsList)
    }

    /**
     * Stage 2: the first two steps are completed, and the third is CURRENT and highlighted.
     */
    private fun buildLastStepCurrent() {
        val stepsList = ArrayList<StepBean>()
        val firstStep = StepBean(this.resources.getString(R.string.onboarding_step_1), StepBeanState.COMPLETED, R.drawable.cb_progress_step_icon)
        val secondStep = StepBean(this.resources.getString(R.string.onboarding_step_2), StepBeanState.COMPLETED, R.drawable.cb_progress_step_icon)
        val thirdStep = StepBean(this.resources.getString(R.string.onboarding_step_3), StepBeanState.CURRENT, R.drawable.cb_progress_step_bullet, true)
        stepsList.add(firstStep)
        stepsList.add(secondStep)
        stepsList.add(thirdStep)

        applySteps(this, stepsList)
    }

    /**
     * Stage 1: the first step is completed. The second is CURRENT and keeps the same bullet
     * drawable it has in stage 0, and the third is not complete.
     */
    private fun buildMiddleStepCurrent() {
        val stepsList = ArrayList<StepBean>()
        val firstStep = StepBean(this.resources.getString(R.string.onboarding_step_1), StepBeanState.COMPLETED, R.drawable.cb_progress_step_icon)
        val secondStep = StepBean(this.resources.getString(R.string.onboarding_step_2), StepBeanState.CURRENT, R.drawable.cb_progress_step_bullet_second)
        val thirdStep = StepBean(this.resources.getString(R.string.onboarding_step_3), StepBeanState.NOT_COMPLETE, R.drawable.cb_progress_step_bullet, false)
        stepsList.add(firstStep)
        stepsList.add(secondStep)
        stepsList.add(thirdStep)

        applySteps(this, stepsList)
    }

}
