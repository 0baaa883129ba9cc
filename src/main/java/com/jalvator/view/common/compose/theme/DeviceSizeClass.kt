/*
 * Four singleton size buckets, so a `when` over them can be exhaustive without an else branch.
 */
package com.jalvator.view.common.compose.theme

sealed class DeviceSizeClass {
    object PHONE : DeviceSizeClass()
    object PHONE_SW_400 : DeviceSizeClass()
    object PHONE_SW_600 : DeviceSizeClass()
    object PHONE_SW_800 : DeviceSizeClass()
}
