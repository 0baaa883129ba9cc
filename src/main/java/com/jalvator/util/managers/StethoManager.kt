package com.jalvator.util.managers

import com.squareup.okhttp.OkHttpClient

/**
 * The client passed to installStetho is left untouched, so callers need no build-specific checks.
 */
object StethoManager {

  // No-op in this build
  fun installStetho(client: OkHttpClient) {
  }
}
