/*
 * Wraps the Button SDK behind the sdkReady flag. configure starts initialization, and its callback
 * sets the flag only when no error is reported; otherwise it calls configure again. clearData,
 * getPurchasePath and syncUser each check the flag first, so calls made before success are
 * skipped, or answered with nulls in the purchase-path case.
 */
package com.jalvator.util.managers

import android.content.Context
import com.jalvator.R
import com.jalvator.data.UserAccount
import com.usebutton.sdk.Button
import com.usebutton.sdk.purchasepath.PurchasePathListener
import com.usebutton.sdk.purchasepath.PurchasePathRequest
import timber.log.Timber

object ButtonManager {
  private var sdkReady = false
  private var initAttempts = 0

  val isInitialized: Boolean
    get() = sdkReady

  fun clearData() {
    if (sdkReady) {
      Button.clearAllData()
    }
  }

  fun configure(context: Context): Unit =
    Button.configure(context, context.getString(R.string.button_api_key)) {
      onInitError(context, it)
    }

  fun getPurchasePath(
    rawMerchantUrl: String,
    trackingNumber: String,
    purchasePathListener: PurchasePathListener
  ) {
    if (sdkReady) {
      PurchasePathRequest(rawMerchantUrl).apply {
        pubRef = trackingNumber
      }.let {
        Button.purchasePath().fetch(it, purchasePathListener)
      }
    } else purchasePathListener.onComplete(null, null)
  }

  fun syncUser() {
    if (sdkReady) {
      Button.user().apply {
        identifier = UserAccount.getInstance().guidPreference
        isAutofillEnabled = true
      }
    }
  }

  private fun onInitError(context: Context, error: Throwable?) {
    if (error == null) {
      sdkReady = true
    } else if (initAttempts < MAX_INIT_ATTEMPTS) {
      Timber.w("Button initialization error[${++initAttempts}]")
      configure(context)
    } else {
      Timber.w("Button is not enabled!")
    }
  }

  private const val MAX_INIT_ATTEMPTS = 2
}
