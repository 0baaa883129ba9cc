/*
 * Extends UscAddress with a country code that Gson reads from countryCode and that also takes part
 * in equality.
 */
package com.jalvator.api.model;

import com.jalvator.api.responses.UscAddress;
import com.jalvator.util.StringHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UscCreditCardAddress extends UscAddress implements Serializable {

    private static final long serialVersionUID = -1628913072031524615L;

    @SerializedName("countryCode")
    private String countryCode;

    /**
     * Passes the address to the UscAddress constructor; countryCode starts as null.
     */
    public UscCreditCardAddress(UscAddress address) {
        super(address);
    }

    @Override
    public boolean equals(Object object) {
        boolean isEqual = false;
        // The other object must be a UscCreditCardAddress and the base fields must match; then the
        // country codes are compared with StringHelper.areEqual.
        if (object != null && object instanceof UscCreditCardAddress) {
            UscCreditCardAddress creditCardAddress = (UscCreditCardAddress) object;
            if (super.equals(creditCardAddress)) {
                isEqual = StringHelper.areEqual(countryCode, creditCardAddress.getCountryCode());
            }
        }
        return isEqual;
    }

    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public int hashCode() {
        // Leaves countryCode out of the hash. Addresses that differ only in country code are
        // unequal but share a hash, which still keeps equals and hashCode consistent.
        return super.hashCode();
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
