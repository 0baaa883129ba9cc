/*
 * Swaps null or empty strings for a caller-given default.
 */
package com.domain.ext

fun String?.defaultIfEmpty(defaultVal: String): String {
  return if (this.isNullOrEmpty()) defaultVal else this
}
