/*
 * Declares Retrofit calls for finding stores that are similar to a given store and for searching
 * stores by text. The search pages its results through the rows and start query values, which are
 * sent as strings.
 */
package com.jalvator.api;

import com.jalvator.api.responses.SimilarStoresResponseFEC;
import com.jalvator.api.responses.StoreSearchResponseFEC;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface JalvatorSearchApiFEC
{
    @GET("apis/v1/stores/{storeId}?fields=similar")
    Call<SimilarStoresResponseFEC> similarStores(@Path("storeId") long storeId);

    @GET("apis/v1/search/store?fields=summary")
    Call<StoreSearchResponseFEC> storeSearch(@Query("q") String userQuery, @Query("rows") String rows, @Query("start") String start);
}
