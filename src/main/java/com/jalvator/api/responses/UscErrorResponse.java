/*
 * Error reply that Gson fills from the errorCode, message, error and success keys, and that can
 * also be built directly.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

public class UscErrorResponse {

    @SerializedName("errorCode")
    private String errorCodeString;

    @SerializedName("message")
    private String errorMessage;

    @SerializedName("error")
    private String errorString;

    @SerializedName("success")
    private boolean success;

    /**
     * Takes success first, then errorCode, message and error, an order unlike the field
     * declarations, so positional calls must follow this signature.
     */
    public UscErrorResponse(boolean success, String errorCode, String message, String error) {
        this.success = success;
        this.errorCodeString = errorCode;
        this.errorMessage = message;
        this.errorString = error;
    }

    public String getErrorCodeString() {
        return this.errorCodeString;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public String getErrorString() {
        return this.errorString;
    }
}
