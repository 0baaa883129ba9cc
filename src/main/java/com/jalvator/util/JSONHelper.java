package com.jalvator.util;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Used to help get pieces of data from a json object. Allows default values if parsing fails to grab the data.
 */

public final class JSONHelper {
    /**
     * Grab a boolean from json, @false if failed/didn't exist
     *
     * @param jo        JSON containing boolean
     * @param boolName  Name of boolean
     * @return The boolean requested or false if the boolean does not exist/didn't parse correctly.
     */
    public static boolean getBooleanOrFalse(JSONObject jo, String boolName) {
        // A missing key or a non-boolean value is caught and yields false, which callers cannot
        // tell apart from a stored false.
        boolean toReturn = false;
        try {
            toReturn = jo.getBoolean(boolName);
        } catch (JSONException e) {
            Timber.e(e.getMessage());
        }
        return toReturn;
    }

    /**
     * Grab a Object from json, @null if failed/didn't exist
     *
     * @param jo         JSON containing object
     * @param fieldName  Name of field to return
     * @return the String value of the given fieldName in the provided JSONObject or null if the field does not exist or the field's value is unable to be parsed.
     */
    public static String getStringOrNull(JSONObject jo, String fieldName) {
        String toReturn = null;
        try {
            // Catching Exception rather than only JSONException also turns a null jo into a null
            // result instead of a crash.
            toReturn = jo.getString(fieldName);
        } catch (Exception e) {
            Timber.e(e.getMessage());
        }
        return toReturn;
    }
}
