package com.jalvator.api.responses;

/**
 * Model class for Device Registration Responses
 */
@SuppressWarnings("unused")
public class DeviceRegistrationResponse {
}
