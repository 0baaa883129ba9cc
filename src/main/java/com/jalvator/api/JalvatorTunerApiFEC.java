/*
 * Declares Retrofit calls for public catalog content: stores, coupons, categories, campaigns,
 * product search and details, carousels and settings, plus event pings. Several calls come in
 * pairs with and without a "token" header, so the same request can be made logged out or logged
 * in. Fixed query values sit in the annotation path, and caller values are appended as further
 * query parameters.
 */
package com.jalvator.api;

import com.jalvator.api.responses.BigProductImageResponse;
import com.jalvator.api.responses.CampaignCouponResponseFEC;
import com.jalvator.api.responses.CampaignResponseFEC;
import com.jalvator.api.responses.CategoryResponseFEC;
import com.jalvator.api.responses.CouponFEC;
import com.jalvator.api.responses.JPProductResponse;
import com.jalvator.api.responses.MobileEventResponse;
import com.jalvator.api.responses.NewMainCarouselResponse;
import com.jalvator.api.responses.PrimaryCampaignResponseFEC;
import com.jalvator.api.responses.ProductSearchResponse;
import com.jalvator.api.responses.ReferAFriendResponseFEC;
import com.jalvator.api.responses.StoreAverageReportingHours;
import com.jalvator.api.responses.StoreCouponsListResponseFEC;
import com.jalvator.api.responses.StoreDetailListResponseFEC;
import com.jalvator.api.responses.StoreListResponseFEC;
import com.jalvator.view.productDetail.ProductDetailResponseDataModel;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface JalvatorTunerApiFEC
{
    /**
     * storeId is a String here, so several IDs can be passed in one value, while storeListById
     * takes a single long.
     */
    @GET("apis/v1/stores?fields=default,summary,attributes,appattributes,shoppingGuide,averageReportingHours")
    Call<StoreDetailListResponseFEC> storeDetails(@Query("id") String storeId, @Query("targetSet") String targetSet);

    @GET("apis/v1/stores?fields=default,summary,attributes,appattributes")
    Call<StoreListResponseFEC> storeList(@Query("targetSet") String targetSet);

    @GET("apis/v1/stores?fields=default,summary,attributes,appattributes,tierSet,averageReportingHours")
    Call<StoreListResponseFEC> storeListById(@Query("id") long storeId, @Query("targetSet") String targetSet);

    @GET("apis/v1/stores/{storeId}?fields=averageReportingHours")
    Call<StoreAverageReportingHours> storeAverageReportingHours(@Path("storeId") long storeId);

    /**
     * Both pings use a root-relative path, resolved against the host and not the base URL path.
     * The second form differs only by the token header.
     */
    @GET("/event/optimizely")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> pingOptimizelyEvent(@Query("exp") String utmCampaign, @Query("variant") String utmSource);

    @GET("/event/optimizely")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> pingOptimizelyEvent(@Header("token") String token, @Query("exp") String utmCampaign, @Query("variant") String utmSource);

    @GET("apis/v1/coupons/stores/{storeId}")
    Call<StoreCouponsListResponseFEC> storeCoupons(@Path("storeId") long storeId,
                                                   @Query("targetSet") String targetSet);

    @GET("apis/v1/categories")
    Call<CategoryResponseFEC> getCategoryList();

    /**
     * Retrofit omits a query parameter whose value is null, so the boxed Long, Integer and List
     * filters can be left out. Each List element becomes its own repeated parameter; for example
     * store = [3, 7] sends store=3&store=7.
     */
    @GET("apis/v2/product/search")
    Call<ProductSearchResponse> searchProduct(@Header("token") String ebtoken, @Query("query") String query,
                                              @Query("type") String type, @Query("from") int start, @Query("size") int count,
                                              @Query("fromPrice") Long fromPrice, @Query("toPrice") Long  toPrice,
                                              @Query("sortBy") String sortBy,
                                              @Query("generalType") List<String> generalType,
                                              @Query("category") Integer category,
                                              @Query("store") List<Long> store,
                                              @Query("condition") String condition);

    @GET("apis/v1/settings")
    Call<ReferAFriendResponseFEC> getReferAFriendInfo();

    /**
     * max-age=0 makes the cache check with the server before reusing a stored carousel; the
     * overload below adds the token.
     */
    @GET("apis/v2/mainCarousel")
    @Headers("Cache-Control: max-age=0")
    Call<NewMainCarouselResponse> getNewMainCarousel();

    @GET("apis/v2/mainCarousel")
    @Headers("Cache-Control: max-age=0")
    Call<NewMainCarouselResponse> getNewMainCarousel(@Header("token") String ebtoken);

    /**
     * The empty utm values in the path are always sent as empty parameters, and the four arguments
     * are appended after them.
     */
    @GET("/mobile_event?s=app&utm_medium=app&utm_content=&utm_term=&utm_size=&utm_pub=&utm_ebs=")
    Call<MobileEventResponse> pingMobileEvent(@Query("utm_campaign") String utmCampaign, @Query("utm_source") String utmSource,
                                              @Query("adjust_adgroup") String adjustAdgroup, @Query("adjust_creative") String adjustCreative);

    @GET("/mobile_event?s=app&utm_medium=app&utm_content=&utm_term=&utm_size=&utm_pub=&utm_ebs=")
    Call<MobileEventResponse> pingMobileEvent(@Header("token") String ebtoken, @Query("utm_campaign") String utmCampaign,
                                              @Query("utm_source") String utmSource, @Query("adjust_adgroup") String adjustAdgroup,
                                              @Query("adjust_creative") String adjustCreative);

    @GET("apis/v2/largeCoupon")
    Call<BigProductImageResponse> getBigProductImage();

    @GET("apis/v1/coupons/{couponId}")
    Call<CouponFEC> couponDetailsById(@Path("couponId") long couponId);

    /**
     * Campaigns are filtered by type; the later campaign overloads return coupon data instead and
     * may add targetSet.
     */
    @GET("apis/v1/campaigns")
    Call<PrimaryCampaignResponseFEC> primaryCampaign(@Query("type") String type, @Query("targetSet") String targetSet);

    @GET("apis/v1/campaigns?fields=default,summary,attributes")
    Call<CampaignCouponResponseFEC> campaignDataByName(@Query("name") String campaignName);

    @GET("apis/v1/campaigns")
    Call<CampaignCouponResponseFEC> campaign(@Query("type") String type);

    @GET("apis/v1/campaigns")
    Call<CampaignCouponResponseFEC> campaign(@Query("type") String type, @Query("targetSet") String targetSet);

    /**
     * campaignId is boxed, but Retrofit rejects a null path value, so callers must pass a real ID.
     */
    @GET("apis/v1/campaigns/{id}")
    Call<CampaignResponseFEC> campaignInfo(@Path("id") Long campaignId);

    /**
     * Paging uses from and size; any of the four values may be null, and that parameter is then
     * omitted.
     */
    @GET("apis/v2/product")
    Call<JPProductResponse> getProducts(@Query("storeId") Long storeId, @Query("category") String categories,
                                        @Query("from") Long specialCampaignPage, @Query("size") Long campaignsCount);

    /**
     * Looks up a product by productId together with itemGroupId and sends the member token.
     */
    @GET("apis/v3/product/detail")
    Call<ProductDetailResponseDataModel> getProductData(@Header("token") String ebtoken, @Query("productId") String productId,
                                                        @Query("itemGroupId") String itemGroupId);
}
