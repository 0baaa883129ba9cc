/*
 * Holds the immutable state and optional payload that one checkbox row displays.
 */
package com.jalvator.view.common.compose.checkbox

data class CommonCheckboxItem<out T>(
    val title: String,
    val isChecked: Boolean,
    val payload: T? = null,
    val enabled: Boolean = true
)
