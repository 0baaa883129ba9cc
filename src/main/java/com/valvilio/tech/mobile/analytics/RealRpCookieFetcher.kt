/*
 * Looks up an `rp` cookie for one URL and, when none is stored yet, enqueues a request and then
 * looks again. Construction installs its cookie manager as the process-wide default CookieHandler,
 * and lookups read through CookieHandler.getDefault, so they see this store only while that
 * default is left in place.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import java.net.CookieHandler
import java.net.CookieManager
import java.net.HttpCookie
import java.net.URI
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Response

@SuppressWarnings("ThreadSafety")
class RealRpCookieFetcher internal constructor(
	context: Context?,
	private val url: String,
	httpClient: RatHttpClient? = null,
	private val cookieManager: PersistentCookieManager = PersistentCookieManager(url, context!!),
	private var coroutineContext: CoroutineContext = Dispatchers.Main
) : RpCookieFetcher() {

	private val logger = AnalyticsLogger()

	@SuppressWarnings("LateinitUsage")
	private var httpClient: RatHttpClient

	override val cookieStore: PersistentCookieStore
		get() = cookieManager.cookieStore as PersistentCookieStore

	init {
		// This replaces the default handler for the whole JVM, and findRpCookie reads only from
		// whatever handler is currently the default.
		CookieHandler.setDefault(cookieManager)
		this.httpClient = if (httpClient == null) RatHttpClient.create(url, true, 10000) else httpClient
	}

	override fun fetchCookie(callback: (HttpCookie?) -> Unit, errorCallback: ((Exception) -> Unit)?) {
		CoroutineScope(coroutineContext).launch {
			// A cookie already in the store is passed on at once with no network call. Otherwise
			// the callback runs later, from the request's response.
			findRpCookie()?.let { callback.invoke(it) } ?: requestCookie(callback, errorCallback)
		}
	}

	internal fun findRpCookie(): HttpCookie? {
		val default = CookieHandler.getDefault()
		return if (default is CookieManager) {
			try {
				// Names are matched ignoring case, so `RP` also matches. URI.create throws
				// IllegalArgumentException for a malformed url.
				default.cookieStore.get(URI.create(url)).find { it.name.equals("rp", true) }
			} catch (exception: IllegalArgumentException) {
				logger.debug("Failed to create URI from the given url", exception)
				RealAnalyticsManager.errorHandler?.invoke(AnalyticsException("Failed to create URI from the given url", exception))
				null
			}
		} else { null }
	}

	private fun requestCookie(callback: (HttpCookie?) -> Unit, errorCallback: ((Exception) -> Unit)?) {
		httpClient.enqueue(object : (Response) -> Unit {
			override operator fun invoke(response: Response) {
				// The response itself is not inspected. The store is searched again, so callback
				// gets null if no rp cookie was stored.
				callback(findRpCookie())
			}
		}, object : ((Exception) -> Unit) {
			override operator fun invoke(exception: Exception) {
				logger.debug("Rp cookie loading failed", exception)
				errorCallback?.invoke(exception)
			}
		})
	}

	companion object {
		@JvmStatic
		internal var instance: RealRpCookieFetcher? = null
		@SuppressWarnings("unused")
		fun create(context: Context?, url: String): RpCookieFetcher {
			// A new instance is built only on first use or for a different url, and it then
			// becomes the default handler. Context must be non-null here, because the default
			// cookieManager argument asserts it.
			if (instance == null || !instance?.url.equals(url)) {
				instance = RealRpCookieFetcher(context, url)
			}
			return instance as RealRpCookieFetcher
		}
	}
}
