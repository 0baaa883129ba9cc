package com.jalvator.enums;

/**
 * Branch events the app logs, by their event name.
 */
public enum BranchEventName {
    LOG_IN("LOGIN"),
    APP_SHOP("APP_SHOP"),
    BROWSER_SHOP_START("BROWSER_SHOP_START");

    private final String eventName;

    BranchEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
