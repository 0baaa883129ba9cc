/*
 * Gson-mapped payment destination with a name, an electronic address, a payment method and a
 * default flag; only the address and flag have getters.
 */
package com.jalvator.api.model;

import com.google.gson.annotations.SerializedName;

public class ElectronicAddressModel {

    @SerializedName("addressName")
    private String addressName;

    @SerializedName("electronicAddress")
    private String electronicAddress;

    @SerializedName("defaultPaymentMethod")
    private boolean isDefaultPaymentMethod;

    @SerializedName("paymentMethod")
    private String paymentMethod;

    public String getElectronicAddress() {
        return electronicAddress;
    }

    public boolean isDefaultPaymentMethod() {
        return isDefaultPaymentMethod;
    }
}
