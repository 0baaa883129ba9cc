package com.jalvator.util.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The Activity this context is or wraps, or null when there is none (e.g. the application). */
fun Context.findActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
