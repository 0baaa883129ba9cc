/*
 * Two singleton orientation values, checked by identity rather than by fields.
 */
package com.jalvator.view.common.compose.theme

sealed class DeviceOrientationClass {
    object PORTRAIT : DeviceOrientationClass()
    object LANDSCAPE : DeviceOrientationClass()
}
