package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Loggly's answer to a posted event, "ok" when it was accepted.
 */
public class LogglyApiResponse {

    @SerializedName("response")
    private String response;

    public String getResponse() {
        return response;
    }
}
