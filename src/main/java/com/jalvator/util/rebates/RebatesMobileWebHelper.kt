package com.jalvator.util.rebates

import android.net.Uri

/**
 * This object is used to manage cases when web links require parameters to be modified for mobile
 * use, things such as hiding elements on the page.
 */
object RebatesMobileWebHelper {

	/**
	 * Builds a new url so that it includes the specified query param.
	 *
	 * @param url the url the query param is being added to
	 * @param key the param key
	 * @param value the param value
	 * @return the url with specific query param
	 */
	@JvmStatic
	fun withQueryParam(url: String, key: String, value: String): String {
		// The parameter is appended, so an existing key of the same name is kept and the url ends
		// up carrying both.
		return Uri.parse(url)
			.buildUpon()
			.appendQueryParameter(key, value)
			.toString()
	}

	@JvmStatic
	fun appendHiddenNavigation(url: String): String {
		return appendHiddenNavigationIf(url, true)
	}

	/**
	 * With conditionToUse false the url is only parsed and rebuilt, with no parameter added.
	 */
	@JvmStatic
	fun appendHiddenNavigationIf(url: String, conditionToUse: Boolean = true): String {
		val builder = Uri.parse(url).buildUpon()

		if (conditionToUse) {
			builder.appendQueryParameter("navigation", "hidden")
		}

		return builder.toString()
	}

	@JvmStatic
	fun getQueryParamValue(url: String, param: String): String {
		try {
			Uri.parse(url)?.let { uri ->
				return removeQueryParam(uri, param).toString()
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return url
	}

	@JvmStatic
	fun removeQueryParam(uri: Uri, parameterName: String): Uri {
		// Each name is listed once, so a key repeated in the query is re-added with only its first
		// value.
		val keys = uri.queryParameterNames
		val builder = uri.buildUpon().clearQuery()

		for (key in keys) {
			if (key == parameterName) continue // remove the param

			// For any other parameters, add them back
			builder.appendQueryParameter(key, uri.getQueryParameter(key))
		}

		return builder.build()
	}

	@JvmStatic
	fun removeViewParam(url: String?): String? {
		try {
			// If parsing or rebuilding throws, the input is returned as given, null included.
			return Uri.parse(url)?.let { uri ->
				removeQueryParam(uri, "view").toString()
			} ?: url
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return url
	}
}
