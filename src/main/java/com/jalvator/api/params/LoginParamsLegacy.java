/*
 * Login request body carrying the given email and a device hash that the constructor reads from
 * VaultSharedPreferenceHelper.
 */
package com.jalvator.api.params;

import com.jalvator.util.VaultSharedPreferenceHelper;
import com.google.gson.annotations.SerializedName;

public class LoginParamsLegacy {

    @SerializedName("email")
    private String email;

    @SerializedName("deviceHash")
    private String deviceHash;

    public LoginParamsLegacy (String email) {
        this.email = email;
        this.deviceHash = VaultSharedPreferenceHelper.getDeviceHash();
    }
}
