/*
 * Builds an immutable record of device and app identifiers: SDK and app info, package name,
 * Android ID, a persistent GUID and a GMT timestamp formatter. create reads each source directly,
 * and the GUID comes from loadOrCreateGuid. That function reads the GUID through FileStore or,
 * when reading fails, generates a new one and stores it.
 */
package app.staticinfo

import android.content.Context
import android.provider.Settings
import com.valvilio.tech.mobile.analytics.StaticInfoUtil
import java.io.IOException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

data class StaticInfo(
    val sdkInfo: Map<String, Any>,
    val appInfo: String,
    val packageName: String,
    val androidId: String,
    val guid: String,
    val dateFormat: SimpleDateFormat
) {
    override fun toString(): String =
        "RatStaticInfo(sdkInfo=$sdkInfo, appInfo=$appInfo, packageName=$packageName, " +
            "androidId=$androidId, guid=$guid, dateFormat=$dateFormat)"

    companion object {
        /**
         * Each call queries the content resolver and file storage. SimpleDateFormat is not
         * thread-safe, so sharing dateFormat across threads needs external coordination.
         */
        fun create(context: Context) =
            StaticInfo(
                sdkInfo = StaticInfoUtil.sdkInfo(context),
                appInfo = com.valvilio.tech.mobile.sdkutils.StaticInfoUtil.appInfo(),
                packageName = context.packageName,
                androidId = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                ),
                guid = loadOrCreateGuid(context),
                dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("GMT") }
            )

        fun loadOrCreateGuid(context: Context): String {
            // Each package name gets its own GUID file.
            val filename = context.packageName + "_rat_sdk_guid"
            val utf8 = Charset.forName("utf-8")
            return try {
                // 36 is the length of a UUID's standard string form, which is ASCII and so takes
                // 36 UTF-8 bytes.
                val guidBytes = FileStore.readFile(context, filename, 36)
                guidBytes.toString(utf8)
            } catch (notFound: IOException) {
                val guid = UUID.randomUUID().toString()
                val guidBytes = guid.toByteArray(utf8)
                FileStore.writeFile(context, filename, guidBytes)
                guid
            }
        }
    }
}
