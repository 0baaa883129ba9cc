package com.jalvator.api.params;

import com.google.gson.annotations.SerializedName;

/**
 * An error event posted to Loggly. The extra fields stay null until setExtraParams runs, and Gson
 * leaves null fields out of the JSON.
 */
public abstract class LogglyErrorParams {

    @SerializedName("EventTime")
    private final String eventTime;

    @SerializedName("ErrorName")
    private final String errorName;

    @SerializedName("ErrorCode")
    private final String errorCode;

    @SerializedName("UserID")
    private final String userId;

    @SerializedName("UserAgent")
    private final String userAgent;

    @SerializedName("Request")
    private String request;

    @SerializedName("Tenant")
    private String tenant;

    @SerializedName("Message")
    private String errorMessage;

    @SerializedName("ResponseCode")
    private Integer responseCode;

    protected LogglyErrorParams(String eventTime, String errorName, String errorCode, String userId,
                                String userAgent) {
        this.eventTime = eventTime;
        this.errorName = errorName;
        this.errorCode = errorCode;
        this.userId = userId;
        this.userAgent = userAgent;
    }

    /**
     * For a failed API call: the kind of request, the tenant, the error text and the HTTP code.
     */
    public void setExtraParams(String request, String tenant, String errorMessage, int responseCode) {
        this.request = request;
        this.tenant = tenant;
        this.errorMessage = errorMessage;
        this.responseCode = responseCode;
    }

    /**
     * For an error at start-up: the tenant, the error text and the last error code.
     */
    public void setExtraParams(String tenant, String errorMessage, int responseCode) {
        this.tenant = tenant;
        this.errorMessage = errorMessage;
        this.responseCode = responseCode;
    }
}
