package com.jalvator.api.params;

import com.google.gson.annotations.SerializedName;

/**
 * Registers a device's push token for a member; user id 0 with the same token deregisters it.
 */
public class DeviceRegistrationParamsFEC {

    @SerializedName("userId")
    private final long userId;

    @SerializedName("deviceToken")
    private final String deviceToken;

    @SerializedName("deviceId")
    private final String deviceId;

    @SerializedName("deviceName")
    private final String deviceName;

    public DeviceRegistrationParamsFEC(long userId, String deviceToken, String deviceId, String deviceName) {
        this.userId = userId;
        this.deviceToken = deviceToken;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }
}
