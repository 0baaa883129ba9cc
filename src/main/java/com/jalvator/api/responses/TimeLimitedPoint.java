package com.jalvator.api.responses;

/**
 * The time-limited points notice from the app settings; it has the same fields as the other notices.
 */
public class TimeLimitedPoint extends KeikyouhoAlerts {
}
