package com.jalvator.enums;

/**
 * Store states sent in a store's "storeStatus" field; an active store has none of these.
 */
public enum StoreStatus {
    NON_REWARD("NON_REWARD"),
    DISABLED("DISABLED"),
    TERMINATED("TERMINATED");

    private final String value;

    StoreStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
