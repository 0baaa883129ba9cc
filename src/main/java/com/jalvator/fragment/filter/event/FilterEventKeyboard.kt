/*
 * Immutable event value with one visibility flag, false by default.
 */
package com.jalvator.fragment.filter.event

data class FilterEventKeyboard(val isVisible: Boolean = false)
