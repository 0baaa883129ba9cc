/*
 * Pulls readable error details out of HTTP failures. getErrorType matches keywords in a message,
 * and extractErrorMessage reads a message out of a Retrofit error body.
 */
package com.jalvator.util;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import timber.log.Timber;

public final class ResponseHelper
{
    public static String getErrorType(String errorMessage)
    {
        if (!TextUtils.isEmpty(errorMessage))
        {
            // Matching ignores case; the pinning check runs first, and an empty, null or unmatched
            // message gives null.
            if (errorMessage.toLowerCase().contains("certificate pinning failure"))
            {
                return "ssl-pinning";
            }
            else if (errorMessage.toLowerCase().contains("hmac values are missmatched"))
            {
                return "hmac";
            }
        }

        return null;
    }

    public static String extractErrorMessage(Response errorResponse)
    {
        String errorMessage = null;
        if (errorResponse != null)
        {
            final ResponseBody responseBody = errorResponse.errorBody();
            if (responseBody != null)
            {
                try
                {
                    // This reads the whole error body, so the body cannot be read again after this
                    // call.
                    byte[] errorBytes = responseBody.bytes();
                    if (errorBytes != null)
                    {
                        // The response body should be in valid JSON, so parse the 'message' value
                        String errorJsonString = new String(errorBytes);
                        JSONObject jsonObject = new JSONObject(errorJsonString);
                        // A nested error.message is preferred: {"error":{"message":"x"}} gives
                        // "x", {"message":"y"} gives "y", and {"code":1} gives null.
                        if (jsonObject.has("error"))
                        {
                            // If "error" is not an object or has no message, a JSONException is
                            // thrown, caught below, and null is returned.
                            errorMessage = jsonObject.getJSONObject("error").getString("message");
                        }
                        else if (jsonObject.has("message"))
                        {
                            errorMessage = jsonObject.getString("message");
                        }
                    }
                }
                catch (IOException ex)
                {
                    // Unable to read buffer reader
                    Timber.e(ex, "Unable to read Buffer reader");
                }
                catch (JSONException ex)
                {
                    // Unable convert response string to JSONObject
                    Timber.e(ex, "Unable convert response string to JSON Object");
                }
            }
        }
        // Null when there is no response or body, when reading or parsing fails, or when neither
        // key is present.
        return errorMessage;
    }
}
