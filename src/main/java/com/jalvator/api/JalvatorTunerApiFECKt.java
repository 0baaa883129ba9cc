/*
 * Declares four tab and campaign endpoints in the form of Kotlin suspend functions. Each takes a
 * Continuation last and returns Object, so Kotlin callers suspend until the parsed response
 * arrives.
 */
package com.jalvator.api;

import com.jalvator.api.responses.AdCampaignResponse;
import com.jalvator.api.responses.CategorySectionsResponse;
import com.jalvator.api.responses.TabsResponse;
import com.jalvator.api.responses.TopPageProductCampaignResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface JalvatorTunerApiFECKt {
    @GET("apis/v1/tabs")
    Object getTabs(Continuation<? super TabsResponse> continuation);

    @GET("apis/v1/campaign/products")
    Object getCampaignProducts(Continuation<? super TopPageProductCampaignResponse> continuation);

    @GET("apis/v1/campaign/ad-products")
    Object getAdCampaignProducts(Continuation<? super AdCampaignResponse> continuation);

    /**
     * tabId is put into the path, so each tab's sections are fetched from their own URL.
     */
    @GET("apis/v1/tabs/{tabId}")
    Object getTabContent(@Path("tabId") String tabId, Continuation<? super CategorySectionsResponse> continuation);
}
