/*
 * Keeps the host app's version name in one volatile instance that init replaces. Before init runs,
 * or when the package is not found, the version is null. instance and getInstance both return that
 * current object.
 */
package com.valvilio.tech.mobile.sdkutils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * Version of the host app, read once from its package info.
 */
class AppInfo private constructor(val versionName: String?) {

    val version: String?
        get() = versionName

    companion object {
        /** Until [init] runs, the version is unknown (null). */
        @Volatile
        private var current = AppInfo(null)

        /**
         * Named instance() on the JVM so that its getter does not clash with getInstance() below.
         */
        @get:JvmName("instance")
        val instance: AppInfo
            get() = current

        fun getInstance(): AppInfo = current

        fun init(context: Context) {
            val versionName = try {
                val packageManager = context.packageManager
                // API 33 and up take PackageInfoFlags; older levels use the deprecated int-flag
                // overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0)).versionName
                } else @Suppress("DEPRECATION") {
                    packageManager.getPackageInfo(context.packageName, 0).versionName
                }
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            current = AppInfo(versionName)
        }
    }
}
