package com.jalvator.api;

import com.jalvator.api.params.OrderConfirmationParams;
import com.jalvator.api.responses.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Reports a confirmed order to the commerce capture service.
 */
public interface JalvatorCommerceCaptureApi {

    @POST("capture")
    Call<ApiResponse> captureCommerce(@Body OrderConfirmationParams orderConfirmationParams);
}
