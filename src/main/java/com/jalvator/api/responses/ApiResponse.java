package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A plain acknowledgement: whether the call succeeded, with an optional message.
 */
public class ApiResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
