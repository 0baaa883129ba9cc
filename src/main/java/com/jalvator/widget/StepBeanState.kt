package com.jalvator.widget

/** Progress state of one step of the step view. */
enum class StepBeanState {
    COMPLETED,
    CURRENT,
    NOT_COMPLETE
}
