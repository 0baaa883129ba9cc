/*
 * Store offer that adds a settable integer offer type, without a getter.
 */
package com.jalvator.api.model;

public class InStoreOffer extends StoreOffer{

    private int offerType;

    public void setOfferType(int offerType) {
        this.offerType = offerType;
    }

}
