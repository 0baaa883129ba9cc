package com.jalvator.api;

import com.jalvator.api.params.LogglyErrorParams;
import com.jalvator.api.responses.LogglyApiResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LogglyApi {

    /**
     * The token goes into the path; the leading slash resolves against the host root.
     */
    @POST("/inputs/{token}/tag/android")
    Call<LogglyApiResponse> postErrorLogs(@Body LogglyErrorParams logglyErrorParams, @Path("token") String token);
}
