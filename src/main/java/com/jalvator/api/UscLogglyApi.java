/*
 * Retrofit interface that posts error-log parameters as the request body to a Loggly input path
 * built from the given token.
 */
package com.jalvator.api;

import com.jalvator.api.params.UscLogglyErrorParams;
import com.jalvator.api.responses.LogglyApiResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UscLogglyApi {

    @POST("/inputs/{token}/tag/ebatesapp")
    Call<LogglyApiResponse> postErrorLogs(@Body UscLogglyErrorParams uscLogglyErrorParams, @Path("token") String token);
}
