/*
 * Produces a per-install device identifier and exposes it through a process-wide holder. A value
 * already stored in the package-scoped preferences file wins. Otherwise the SHA-256 hash of the
 * platform ANDROID_ID is used and written back, so later runs read the same value. initialize must
 * run before getIdentifier, which returns null until then.
 */
package com.valvilio.tech.mobile.analytics

import android.content.ContentResolver
import android.content.Context
import android.provider.Settings
import com.valvilio.tech.mobile.sdkutils.PreferencesUtil
import com.valvilio.tech.mobile.sdkutils.StringExtension

internal open class DeviceIdentifier(context: Context) {
    private val contentResolver: ContentResolver = context.contentResolver
    /**
     * Computed once at construction, so contentResolver must be declared above this line:
     * loadIdentifier reaches readAndroidId, which reads it during initialization.
     */
    private val identifier: String? = loadIdentifier(context)

    fun loadIdentifier(context: Context) : String? {
        val keyIdentifier = "identifier_key"
        var definedIdentifier = PreferencesUtil.getString(context, (context.packageName + ".rat.identifier"), keyIdentifier, null)
        if (definedIdentifier == null) {
            definedIdentifier = readAndroidId()?.let {
                StringExtension.sha256(it)
            }
        }
        definedIdentifier?.let {
            PreferencesUtil.setString(context, (context.packageName + ".rat.identifier"), keyIdentifier, it)
        }
        return definedIdentifier
    }

    private fun readAndroidId(): String? {
        // Null and empty results are both reported as null, so loadIdentifier neither hashes nor
        // stores anything.
        val id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        return if (id == null || id.isEmpty()) {
            null
        } else id
    }

    companion object {
        private var instance: DeviceIdentifier? = null

        fun initialize(context: Context) {
            setInstance(DeviceIdentifier(context))
        }

        fun setInstance(deviceIdentifier: DeviceIdentifier?) {
            instance = deviceIdentifier
        }

        fun getInstance(): DeviceIdentifier? {
            return instance
        }

        /**
         * Returns null when no instance is set, when no identifier could be loaded, or when the
         * loaded one is empty.
         */
        fun getIdentifier(): String? {
            return getInstance()?.identifier?.let {
                if (it.isEmpty()) {
                    return null
                }
                return it
            }
        }
    }
}
