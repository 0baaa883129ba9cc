package com.jalvator.view;

/**
 * Carries the new checked state of the disable-caching option.
 */
public final class DisableCachingCheckChangedEvent {

    public final boolean disableCaching;

    /**
     * Immutable; the public field and getter expose the same value.
     */
    public DisableCachingCheckChangedEvent(final boolean disableCaching) {
        this.disableCaching = disableCaching;
    }

    public final boolean getDisableCaching() {
        return disableCaching;
    }
}
