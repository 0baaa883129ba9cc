package com.jalvator.util

import android.content.Context
import android.os.PowerManager

/** Tells whether the device is asleep (screen off, not interactive). */
object PowerManagerHelper {

    fun isSleepMode(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return false
        return !powerManager.isInteractive
    }
}
