/*
 * Generic radio option whose payload carries caller data back through the selection callback.
 */
package com.jalvator.view.common.compose.radio

data class CommonRadioButtonItem<T>(
    val title: String,
    val isSelected: Boolean,
    val payload: T? = null,
    val enabled: Boolean = true
)
