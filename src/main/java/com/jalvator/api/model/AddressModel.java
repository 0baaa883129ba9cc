/*
 * Address read by Gson that adds a name, record type, barcode, payment method and default flag to
 * the shared address response. It keeps zip and state in its own postalCode and stateCode fields.
 * The zip and state getters and setters are overridden to use these fields, so equality and
 * validity go through them.
 */
package com.jalvator.api.model;

import android.text.TextUtils;

import com.jalvator.api.responses.UscAddress;
import com.jalvator.util.StringHelper;
import com.google.gson.annotations.SerializedName;

public class AddressModel extends UscAddress {

    @SerializedName("addressName")
    private String addressName;

    @SerializedName("recordType")
    private String recordType;

    @SerializedName("shippingBarcode")
    private String shippingBarcode;

    @SerializedName("postalCode")
    private String postalCode;

    @SerializedName("defaultPaymentMethod")
    private boolean defaultPaymentMethod;

    @SerializedName("paymentMethod")
    public String paymentMethod;

    @SerializedName("stateCode")
    private String stateCode;

    @Override
    public boolean equals(Object other) {
        boolean result = super.equals(other);

        // Only when the parent's equality already holds is the other object cast and compared on
        // zip and state. Both sides read postalCode and stateCode through the overridden getters.
        if (result) {
            String zip = postalCode;
            AddressModel otherAddress = (AddressModel) other;
            result = StringHelper.areEqual(zip, otherAddress.getZip());
            result = result && StringHelper.areEqual(stateCode, otherAddress.getState());
        }

        return result;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getRecordType() {
        return recordType;
    }

    public String getShippingBarcode() {
        return shippingBarcode;
    }

    @Override
    public String getState() {
        return stateCode;
    }

    @Override
    public void setState(String state) {
        stateCode = state;
    }

    @Override
    public String getZip() {
        return postalCode;
    }

    @Override
    public void setZip(String zip) {
        postalCode = zip;
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public int hashCode() {
        // The hash is the sum of the two address-line hashes, skipping any null or empty line; for
        // example, address1 "A" with an empty address2 gives 65. Zip and state do not affect it.
        int result = 0;
        String address1 = getAddress1();
        String address2 = getAddress2();
        if (!TextUtils.isEmpty(address1)) {
            result += address1.hashCode();
        }
        if (!TextUtils.isEmpty(address2)) {
            result += address2.hashCode();
        }
        return result;
    }

    public boolean isDefaultPaymentMethod() {
        return defaultPaymentMethod;
    }

    /**
     * Valid only with a non-empty first address line and a non-empty postal code; state and
     * address2 are not checked.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(getAddress1()) && !TextUtils.isEmpty(postalCode);
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public void setShippingBarcode(String shippingBarcode) {
        this.shippingBarcode = shippingBarcode;
    }
}
