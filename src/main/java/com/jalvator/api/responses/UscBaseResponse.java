/*
 * Base response whose message and success flag are set only through protected fields.
 */
package com.jalvator.api.responses;

public class UscBaseResponse {

    protected String message;
    protected boolean success;

    public String getMessage() {
        return this.message;
    }

    public boolean isSuccess() {
        return this.success;
    }
}
