/*
 * Bundles a serializable payload with a request code and two flags, animated and cancelable. The
 * three constructors differ only in which flags they set. Only the four-argument constructor sets
 * cancelable. The fields are public, so callers may read them directly or through the getters.
 */
package com.jalvator.event;

import java.io.Serializable;

public class AuthenticatedWrapperEvent {
    public final Serializable payload;
    public final boolean animated;
    /**
     * Non-final and false unless the four-argument constructor sets it; it is also writable
     * directly because it is public.
     */
    public boolean cancelable;
    public final int requestCode;

    public AuthenticatedWrapperEvent(Serializable payload, int requestCode) {
        // Delegates with animated fixed to false, so cancelable also stays false.
        this(payload, false, requestCode);
    }

    public AuthenticatedWrapperEvent(Serializable payload, boolean animated, int requestCode) {
        this.payload = payload;
        this.animated = animated;
        this.requestCode = requestCode;
    }

    public AuthenticatedWrapperEvent(Serializable payload, boolean animated, boolean cancelable, int requestCode) {
        this.payload = payload;
        this.animated = animated;
        this.cancelable = cancelable;
        this.requestCode = requestCode;
    }

    public Serializable getPayload() {
        return payload;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isAnimated() {
        return animated;
    }
}
