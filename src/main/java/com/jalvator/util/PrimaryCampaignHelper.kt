/*
 * Persists a set of primary-campaign values (name, id, URL, webview flag and several related
 * campaign ids) in a private SharedPreferences file and reads them back. Every getter reads the
 * file afresh, so the next read sees a value just written by a setter. Setters use commit(), which
 * writes synchronously and returns whether it succeeded. Each setter opens its own editor, so
 * storing several values is not atomic, and a reader between two setters can see a mix of old and
 * new values.
 */
package com.jalvator.util

import android.content.Context
import android.content.SharedPreferences
import com.jalvator.JalvatorApp

class PrimaryCampaignHelper {

    companion object {

        /**
         * Looked up through the application singleton on every access; Android caches the
         * SharedPreferences instance per file name, so repeated calls reuse it.
         */
        private fun getPreferences(): SharedPreferences =
            JalvatorApp.getInstance().getSharedPreferences("prefs.pch", Context.MODE_PRIVATE)

        private const val NAME_KEY = "PRIMARY_CAMPAIGN_NAME"
        private const val ID_KEY = "PRIMARY_CAMPAIGN_ID"
        private const val OPEN_IN_WEBVIEW_KEY = "PRIMARY_CAMPAIGN_OPEN_IN_WEBVIEW"
        private const val URL_KEY = "PRIMARY_CAMPAIGN_URL"
        private const val FLASH_SALE_CAMPAIGN_ID_KEY = "PRIMARY_CAMPAIGN_FLASH_SALE_CAMPAIGN_ID"
        private const val STORES_CAMPAIGN_ID_KEY = "PRIMARY_CAMPAIGN_STORES_CAMPAIGN_ID"
        private const val COUPONS_CAMPAIGN_ID_KEY = "PRIMARY_CAMPAIGN_COUPONS_CAMPAIGN_ID"

        /**
         * Returns 0L when the key was never written, so 0 is what callers see for "no id stored".
         */
        @JvmStatic
        val flashSaleCampaignId: Long
            get() = getPreferences().getLong(FLASH_SALE_CAMPAIGN_ID_KEY, 0L)

        @JvmStatic
        val campaignId: Long
            get() = getPreferences().getLong(ID_KEY, 0L)

        /**
         * Declared nullable to match getString, but when nothing was stored the empty-string
         * default is returned.
         */
        @JvmStatic
        val campaignName: String?
            get() = getPreferences().getString(NAME_KEY, "")

        @JvmStatic
        val storesCampaignId: Long
            get() = getPreferences().getLong(STORES_CAMPAIGN_ID_KEY, 0L)

        val campaignUrl: String?
            get() = getPreferences().getString(URL_KEY, "")

        val openInWebview: Boolean
            get() = getPreferences().getBoolean(OPEN_IN_WEBVIEW_KEY, false)

        /**
         * commit() blocks the calling thread until the write finishes, and the Boolean result
         * reports whether it succeeded.
         */
        @JvmStatic
        fun setOpenInWebview(value: Boolean): Boolean =
            getPreferences().edit().putBoolean(OPEN_IN_WEBVIEW_KEY, value).commit()

        @JvmStatic
        fun setCouponsCampaignId(value: Long): Boolean =
            getPreferences().edit().putLong(COUPONS_CAMPAIGN_ID_KEY, value).commit()

        @JvmStatic
        fun setFlashSaleCampaignId(value: Long): Boolean =
            getPreferences().edit().putLong(FLASH_SALE_CAMPAIGN_ID_KEY, value).commit()

        @JvmStatic
        fun setCampaignId(value: Long): Boolean =
            getPreferences().edit().putLong(ID_KEY, value).commit()

        @JvmStatic
        fun setCampaignName(name: String): Boolean =
            getPreferences().edit().putString(NAME_KEY, name).commit()

        @JvmStatic
        fun setStoresCampaignId(value: Long): Boolean =
            getPreferences().edit().putLong(STORES_CAMPAIGN_ID_KEY, value).commit()

        @JvmStatic
        fun setCampaignUrl(url: String): Boolean =
            getPreferences().edit().putString(URL_KEY, url).commit()
    }
}
