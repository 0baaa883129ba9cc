/*
 * Reads values from one private SharedPreferences file of the application. The preferences are
 * looked up again for each read, and the device GUID is handed out wrapped in a Single.
 */
package com.data.storage

import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import io.reactivex.Single
import javax.inject.Singleton

@Singleton
class SharedPreferencesHelper(private val context: Application) {

  companion object {
    private const val PREFERENCES_NAME = "com.jalvator"
    private const val KEY_V3_DEVICE_GUID = "KEY_V3_DEVICE_GUID"

    private const val REFER_PAGE_TITLE = "tafPageTitle"
    private const val REFER_PAGE_DESCRIPTION = "tafPageDescription"
    private const val REFER_PAGE_MESSAGE = "tafPageMessage"
    private const val REFER_PAGE_IMAGE = "tagPageImageUrl"
    private const val REFER_IMAGE_PHONE = "tafImagePhoneUrl"
    private const val REFER_IMAGE_TABLET = "tagImageTabletUrl"
    private const val REFER_TERMS_AND_CONDITIONS = "termsAndConditionsText"
    private const val REFER_SYSTEM_MESSAGE = "rafSystemMessage"
    private const val REFER_FACEBOOK_MESSAGE = "rafFacebookMessage"
    private const val REFER_TWITTER_MESSAGE = "rafTwitterMessage"
    private const val REFER_EMAIL_SUBJECT = "rafEmailSubject"
    private const val REFER_EMAIL_BODY = "rafEmailBody"
    private const val REFER_SMS_MESSAGE = "rafSmsMessage"
    private const val REFER_BONUS_AMOUNT = "tafBonusAmount"
  }

  /**
   * Private mode limits the file to this application's own user ID.
   */
  private fun getAppPreferences(): SharedPreferences =
      context.getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE)

  /**
   * Single.just reads the value when this method is called, not on subscription, so a held Single
   * misses later writes; a missing key yields an empty string.
   */
  fun getDeviceGuid() = Single.just(getAppPreferences().getString(KEY_V3_DEVICE_GUID, ""))
}
