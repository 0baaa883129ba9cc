/*
 * Fixed set of two tracked events, each holding a primary and an alternate token string; getEvents
 * returns a new array containing both.
 */
package com.jalvator.constants;

public enum AdjustEvents {

    BROWSE_SHOP("vki8wy", "vki8wy"),
    LOG_IN("qeijnj", "qeijnj");

    public final String token;
    public final String alternateToken;

    AdjustEvents(String token, String alternateToken) {
        this.token = token;
        this.alternateToken = alternateToken;
    }

    public static AdjustEvents[] getEvents() {
        return new AdjustEvents[]{BROWSE_SHOP, LOG_IN};
    }

    public String getToken() {
        return token;
    }
}
