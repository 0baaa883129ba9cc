/*
 * Holds a single credit card id, set once at construction.
 */
package com.jalvator.api.params;

public class MakeCardDefaultParams {

    private long creditCardId;

    public MakeCardDefaultParams(long creditCardId) {
        this.creditCardId = creditCardId;
    }
}
