package com.jalvator.api.params;

/**
 * Loggly error event of the FEC app.
 */
public class LogglyErrorFECParams extends LogglyErrorParams {

    public LogglyErrorFECParams(String eventTime, String errorName, String errorCode, String userId,
                                String userAgent) {
        super(eventTime, errorName, errorCode, userId, userAgent);
    }
}
