/*
 * Checks whether this process's pid and uid hold a permission, and returns true only when it is
 * granted.
 */
package com.valvilio.tech.mobile.sdkutils

import android.content.Context
import android.content.pm.PackageManager

object ContextExtension {

    fun hasPermission(context: Context, permission: String): Boolean =
        context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) ==
            PackageManager.PERMISSION_GRANTED
}
