/*
 * Keeps small byte blobs in the app's private internal storage and computes whole days between two
 * dates. writeFile and readFile handle I/O errors differently: writeFile catches IOException,
 * reports it to the optional analytics error handler and logs a warning, while readFile lets
 * IOException propagate so the caller can fall back.
 */
package app.staticinfo

import android.content.Context
import com.valvilio.tech.mobile.analytics.AnalyticsException
import com.valvilio.tech.mobile.analytics.AnalyticsManager
import com.valvilio.tech.mobile.analytics.rat.RatLogger
import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit

object FileStore {

    private val logger = RatLogger()

    /**
     * calculates the number of days between two dates
     */
    fun daysBetween(start: Date, end: Date) =
        TimeUnit.MILLISECONDS.toDays(end.time - start.time)

    /**
     * write to cache file
     */
    fun writeFile(ctx: Context, filename: String, bytes: ByteArray) =
        try {
            ctx.openFileOutput(filename, Context.MODE_PRIVATE).use {
                it.write(bytes)
            }
        } catch (e: IOException) {
            // The handler may be null; then the failure is only logged below.
            AnalyticsManager.getErrorHandler()?.invoke(
                AnalyticsException(
                    "Failed to write guid to internal cache",
                    e
                )
            )
            logger.warnWithCause(e, "Failed to write guid to internal cache")
        }

    /**
     * read from cache file
     */
    @Throws(IOException::class)
    fun readFile(ctx: Context, filename: String, maxBytes: Int) =
        ctx.openFileInput(filename).use {
            // This caps the read at maxBytes; for example, a 40-byte file with maxBytes 36 yields
            // a 36-byte array.
            val bytesToRead = it.available().coerceAtMost(maxBytes)
            val bytes = ByteArray(bytesToRead)
            // An empty file gives bytesToRead 0, so read returns 0 and this throws, the same as a
            // missing file.
            if (it.read(bytes, 0, bytesToRead) == 0) throw IOException("zero bytes read")
            bytes
        }
}
