/*
 * Pairs a required flag with a serializable payload, both set at construction and still publicly
 * writable.
 */
package com.jalvator.event;

import java.io.Serializable;

public class VerificationDialogEvent {

    public boolean required;
    public Serializable payload;

    public VerificationDialogEvent(boolean required, Serializable payload) {
        this.required = required;
        this.payload = payload;
    }
}
