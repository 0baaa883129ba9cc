/*
 * Singleton wrapper over a Context that resolves string resources and fills format placeholders
 * from the given arguments, as Context.getString does.
 */
package com.jalvator.util

import android.content.Context
import androidx.annotation.StringRes
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ResourceProvider @Inject constructor(
    private val context: Context
) {
    fun getFormattedString(@StringRes stringRes: Int, vararg formatArgs: Any): String =
        context.getString(stringRes, *formatArgs)
}
