/*
 * Declares Retrofit calls for signed-in member data: earnings, cash-back payments, shopping trips,
 * member details, bonuses, subscriptions, favorite stores, account deactivation and push
 * registration. Most calls take the member token as a "token" header. Some endpoints add
 * Cache-Control headers that affect how the shared OkHttp cache answers them.
 */
package com.jalvator.api;

import com.jalvator.api.params.DeviceRegistrationParamsFEC;
import com.jalvator.api.responses.ActionBaseBonusCurrentStatusResponse;
import com.jalvator.api.responses.ActionBaseBonusEntryResponse;
import com.jalvator.api.responses.CashDetailsResponseFEC;
import com.jalvator.api.responses.DeactivateRebatesAccountResponse;
import com.jalvator.api.responses.DeviceRegistrationResponse;
import com.jalvator.api.responses.FavoriteStoresResponseFEC;
import com.jalvator.api.responses.Member;
import com.jalvator.api.responses.PaymentsResponseFEC;
import com.jalvator.api.responses.SubscriptionResponseFEC;
import com.jalvator.api.responses.TrackingTicketsResponseFEC;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface JalvatorSecureApiFEC
{
    @GET("apis/v1/members/earnings")
    Call<CashDetailsResponseFEC> getCashBackPending(@Header("token") String ebtoken);

    @GET("apis/v1/members/cashbackpayments/{id}")
    Call<CashDetailsResponseFEC> getCashBackPaymentDetails(@Header("token") String ebtoken, @Path("id") long id);

    @GET("apis/v1/members/cashbackpayments")
    Call<PaymentsResponseFEC> getCashBackPayments(@Header("token") String ebtoken);

    /**
     * Pages trips with start and rows and filters them by date; the overload below sends only
     * rows.
     */
    @GET("apis/v1/members/trackingtickets")
    Call<TrackingTicketsResponseFEC> getShoppingTrips(@Header("token") String ebtoken, @Query("start") int start,
                                                      @Query("rows") int rows, @Query("date") String date);

    @GET("apis/v1/members/trackingtickets")
    Call<TrackingTicketsResponseFEC> getShoppingTrips(@Header("token") String ebtoken, @Query("rows") int rows);

    /**
     * masked is sent as the literal query value true or false.
     */
    @GET("apis/v1/members/details")
    Call<Member> memberDetails(@Header("token") String ebToken, @Query("masked") boolean masked);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * in the base URL, unlike the relative paths used elsewhere.
     */
    @POST("/apis/v1/members/bonus/actionbased/assign")
    Call<ActionBaseBonusEntryResponse> assignActionBaseBonus(@Header("token") String ebtoken, @Query("bonusId") long bonusId);

    /**
     * no-cache makes the HTTP cache revalidate with the server before it may reuse a stored bonus
     * list.
     */
    @GET("apis/v1/members/bonus/list")
    @Headers("Cache-Control: no-cache")
    Call<ActionBaseBonusCurrentStatusResponse> getBonusesList(@Header("token") String ebtoken);

    @POST("apis/v1/members/deactivate")
    Call<DeactivateRebatesAccountResponse> deactivateRebatesAccount(@Header("token") String ebToken);

    @GET("apis/v1/members/favorites/stores?sort=name")
    Call<FavoriteStoresResponseFEC> favoriteStores(@Header("token") String ebtoken);

    /**
     * max-age=0 treats any cached copy as stale, so the cache must check with the server first.
     */
    @Headers("Cache-Control: max-age=0")
    @GET("apis/v1/members/favorites/stores?recommend=true")
    Call<FavoriteStoresResponseFEC> getRecommendStores(@Header("token") String ebtoken);

    @Headers("Cache-Control: max-age=0")
    @GET("apis/v1/members/subscriptions")
    Call<SubscriptionResponseFEC> getUserSubscriptions(@Header("token") String ebtoken);

    @POST("apis/v1/members/subscriptions")
    @Headers("Cache-Control: max-age=0")
    Call<SubscriptionResponseFEC> postUserSubscriptions(@Body SubscriptionResponseFEC userSubscriptions, @Header("token") String ebtoken);

    /**
     * The store IDs are sent in the body as a map of long arrays; Void means the response body is
     * ignored.
     */
    @POST("apis/v1/members/favorites/stores")
    Call<Void> addFavoriteStore(@Header("token") String token, @Body HashMap<String, long[]> map);

    /**
     * Removes one store at a time, passed as the id query value.
     */
    @DELETE("apis/v1/members/favorites/stores")
    Call<Void> removeFavoriteStore(@Header("token") String token, @Query("id") long storeId);

    /**
     * Same endpoint as registerDevice but without a token header; the two calls differ only in
     * that header and in what the params body holds.
     */
    @POST("apis/v1/members/pushnotifications/")
    Call<DeviceRegistrationResponse> deregisterDevice(@Body DeviceRegistrationParamsFEC params);

    @POST("apis/v1/members/pushnotifications/")
    Call<DeviceRegistrationResponse> registerDevice(@Body DeviceRegistrationParamsFEC params, @Header("token") String token);
}
