/*
 * Each call opens the named file in private mode and reads or writes one key. Writes go through
 * apply, so they return before the value reaches disk.
 */
package com.valvilio.tech.mobile.sdkutils

import android.content.Context

/**
 * Reads and writes single values of named SharedPreferences files.
 */
object PreferencesUtil {

    private fun prefs(context: Context, fileName: String) =
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    fun getInt(context: Context, fileName: String, key: String, defaultValue: Int): Int =
        prefs(context, fileName).getInt(key, defaultValue)

    fun getLong(context: Context, fileName: String, key: String, defaultValue: Long): Long =
        prefs(context, fileName).getLong(key, defaultValue)

    /**
     * Returns defaultValue when the key is absent; with a null default, a missing key reads as
     * null.
     */
    fun getString(context: Context, fileName: String, key: String, defaultValue: String?): String? =
        prefs(context, fileName).getString(key, defaultValue)

    fun setInt(context: Context, fileName: String, key: String, value: Int) =
        prefs(context, fileName).edit().putInt(key, value).apply()

    fun setLong(context: Context, fileName: String, key: String, value: Long) =
        prefs(context, fileName).edit().putLong(key, value).apply()

    /**
     * Passing a null value removes the key, as SharedPreferences' putString does.
     */
    fun setString(context: Context, fileName: String, key: String, value: String?) =
        prefs(context, fileName).edit().putString(key, value).apply()

    /**
     * Another name for setString; both write in the same way.
     */
    fun putString(context: Context, fileName: String, key: String, value: String?) =
        setString(context, fileName, key, value)
}
