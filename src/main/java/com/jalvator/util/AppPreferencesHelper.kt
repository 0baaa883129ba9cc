/*
 * A thin wrapper over the injected SharedPreferences, in which getFloat defaults to 0 when no
 * default is given.
 */
package com.jalvator.util

import android.content.SharedPreferences
import javax.inject.Inject

class AppPreferencesHelper @Inject constructor(private val sharedPreferences: SharedPreferences){
    fun getFloat(key: String, defaultValue: Float =0F) = sharedPreferences.getFloat(key, defaultValue)
    fun getString(key: String, defaultValue: String?) = sharedPreferences.getString(key, defaultValue)
}
