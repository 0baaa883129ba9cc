/*
 * Fetches one tracking ticket from a URL given by the caller, adding the member token and a
 * targetSet query value.
 */
package com.jalvator.api;

import com.jalvator.api.model.TrackingTicketFEC;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface JalvatorShoppingApiFEC
{
    @GET
    Call<TrackingTicketFEC> getTrackingTicketDetails(@Header("token") String ebtoken, @Url String shortUrl,
                                                     @Query("targetSet") String targetSet);
}
