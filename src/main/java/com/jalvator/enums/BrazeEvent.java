package com.jalvator.enums;

/**
 * Braze custom events the app logs, by their event name.
 */
public enum BrazeEvent {
    LOG_IN("Log In"),
    BROWSER_SHOP_START("Browser Shop Start");

    private final String eventName;

    BrazeEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
