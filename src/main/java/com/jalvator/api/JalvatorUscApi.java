/*
 * Retrofit interface for the USC app settings request, a GET that sends the caller's Authorization
 * header value as given.
 */
package com.jalvator.api;

import com.jalvator.api.responses.UscAppSettingsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

/**
 * Jalvator API's
 */
public interface JalvatorUscApi {
	@GET("/usc/appSettings")
	Call<UscAppSettingsResponse> getUscAppSettings(@Header("Authorization") String authorization);
}
