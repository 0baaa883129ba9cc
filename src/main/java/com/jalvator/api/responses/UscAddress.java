package com.jalvator.api.responses;

import com.jalvator.util.StringHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A postal address: two lines, state and zip. Subclasses may keep state and zip under other JSON
 * keys by overriding their accessors.
 */
public class UscAddress implements Serializable {

    @SerializedName("address1")
    private String address1;

    @SerializedName("address2")
    private String address2;

    @SerializedName("state")
    private String state;

    @SerializedName("zip")
    private String zip;

    public UscAddress() {
    }

    /**
     * Copy constructor. A null source leaves every field null.
     */
    public UscAddress(UscAddress address) {
        if (address != null) {
            address1 = address.getAddress1();
            address2 = address.getAddress2();
            setState(address.getState());
            setZip(address.getZip());
        }
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * Same class and the same address lines, state and zip.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        UscAddress address = (UscAddress) other;
        return StringHelper.areEqual(address1, address.getAddress1())
                && StringHelper.areEqual(address2, address.getAddress2())
                && StringHelper.areEqual(getState(), address.getState())
                && StringHelper.areEqual(getZip(), address.getZip());
    }

    @Override
    public int hashCode() {
        int result = address1 != null ? address1.hashCode() : 0;
        result = 31 * result + (address2 != null ? address2.hashCode() : 0);
        return result;
    }
}
