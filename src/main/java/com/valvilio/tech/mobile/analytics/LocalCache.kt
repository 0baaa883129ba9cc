package com.valvilio.tech.mobile.analytics

import android.content.Context
import android.content.SharedPreferences

/**
 * Cache store of the user login status & user ID, backed by SharedPreferences.
 */
class LocalCache private constructor(context: Context) {

    companion object {
        /**
         * Single instance of local cache (aka Cache Store). Do not allow to SET manually.
         * Allow to GET at anytime after initialization.
         */
        var instance: LocalCache? = null
            /**
             * Only getInstance assigns this, so outside code can read the cache but never replace
             * it.
             */
            private set

        /**
         * Get instance of Local Cache, or create a new instance if not exist.
         *
         * @param context Context of application
         * @return instance of LocalCache
         */
        internal fun getInstance(context: Context) = instance ?: LocalCache(context).also {
            // The first call creates and keeps the instance. Later calls ignore their context
            // argument.
            instance = it
        }
    }


    /**
     * Renaming this file would leave earlier stored values unreadable.
     */
    private val preferences = context.getSharedPreferences(
            "com.valvilio.esd.sdk.analytics.externalInformation", Context.MODE_PRIVATE)

    /**
     * Changes are only collected until apply() is called. SharedPreferences.apply writes to disk
     * asynchronously, and the values are visible to readers of this instance right away.
     */
    internal class Editor(val editor: SharedPreferences.Editor) {

        /**
         * Store `easyId`, or clear it if null.
         *
         * @param value easyId
         * @return Editor of LocalCache
         */
        fun setEasyId(value: String?): Editor = apply { editor.putString("easyId", value) }

        /**
         * Store `userId`, or clear it if null.
         *
         * @param value user ID
         * @return Editor of LocalCache
         */
        fun setUserId(value: String?): Editor = apply { editor.putString("userId", value) }

        /**
         * Store `broadcastedUserId`, or clear it if null.
         *
         * @param value broadcasted user ID
         * @return Editor of LocalCache
         */
        fun setBroadcastedUserId(value: String?): Editor = apply { editor.putString("broadcastedUserId", value) }

        /**
         * Store the login method name, or clear it if null.
         *
         * @param value Name of login method
         * @return Editor of LocalCache
         */
        fun setLoginMethod(value: String?): Editor = apply { editor.putString("loginMethod", value) }

        /**
         * Store the logout method name, or clear it if null.
         *
         * @param value Name of logout method
         * @return Editor of LocalCache
         */
        fun setLogoutMethod(value: String?): Editor = apply { editor.putString("logoutMethod", value) }

        /**
         * Store user logged in (true) <=> out (false).
         *
         * @param value User logged in status
         * @return Editor of LocalCache
         */
        fun setLoggedIn(value: Boolean): Editor = apply { editor.putBoolean("isLoggedIn", value) }

        /**
         * Applies the recent change of preferences to the system.
         */
        fun apply() = editor.apply()

        /**
         * Writes the recent change of preferences to disk before returning.
         */
        fun commit() = editor.commit()
    }

    /**
     * @return Editor of LocalCache
     */
    internal fun edit() = Editor(preferences.edit())

    /**
     * @return stored easyId, or null if not exist.
     */
    fun getEasyId(): String? = preferences.getString("easyId", null)

    /**
     * @return stored User ID, else the broadcasted User ID, or Null if neither exists.
     */
    fun getUserId(): String? = preferences.getString("userId", "").takeUnless { it.isNullOrEmpty() }
        ?: preferences.getString("broadcastedUserId", "").takeUnless { it.isNullOrEmpty() }

    /**
     * @return Login status true/false, false if not stored.
     */
    fun isLoggedIn(): Boolean = preferences.getBoolean("isLoggedIn", false)

    /**
     * @return login method Name, or null if not stored.
     */
    fun getLoginMethod(): String? = preferences.getString("loginMethod", null)

    /**
     * @return logout method Name, or null if not stored.
     */
    fun getLogoutMethod(): String? = preferences.getString("logoutMethod", null)
}
