/*
 * Request body for captured order-confirmation content. The constructor fixes the format as html
 * and the type as order confirmation, and takes the trip id, user agent, source and content.
 * setExtraParams adds the client, store and source-name fields plus three ids. SerializedName
 * gives snake_case keys; content has no annotation and keeps its field name.
 */
package com.jalvator.api.params;

import com.google.gson.annotations.SerializedName;

public class OrderConfirmationParams {

    private static final String CONTENT_FORMAT_HTML = "html";
    private static final String CONTENT_TYPE_ORDER_CONFIRMATION = "order confirmation";

    @SerializedName("client_type")
    public String clientType;

    @SerializedName("client_version")
    public String clientVersion;

    public String content;

    @SerializedName("content_format")
    public String contentFormat;

    @SerializedName("content_source")
    public String contentSource;

    @SerializedName("content_type")
    public String contentType;

    @SerializedName("shopping_trip_id")
    public String shoppingTripId;

    @SerializedName("rr_member_id")
    public long memberId;

    @SerializedName("source_name")
    public String sourceName;

    @SerializedName("store_id")
    public long storeId;
    @SerializedName("store_name")
    public String storeName;
    @SerializedName("tenant_id")
    public long tenantId;

    @SerializedName("user_agent")
    public String userAgent;



    /**
     * Until setExtraParams runs, the three long ids stay 0 and the other extra strings stay null.
     */
    public OrderConfirmationParams(String tripId, String userAgent, String contentSource, String content) {
        shoppingTripId = tripId;
        this.userAgent = userAgent;
        this.contentFormat = CONTENT_FORMAT_HTML;
        this.contentType = CONTENT_TYPE_ORDER_CONFIRMATION;
        this.contentSource = contentSource;
        this.content = content;
    }

    /**
     * Overwrites all seven values on each call. Argument order differs from field order; the three
     * longs come last as storeId, memberId, tenantId.
     */
    public void setExtraParams (String clientVersion, String clientType, String storeName, String sourceName, long storeId, long memberId, long tenantId) {
        this.clientVersion = clientVersion;
        this.clientType = clientType;
        this.storeName = storeName;
        this.sourceName = sourceName;
        this.storeId = storeId;
        this.memberId = memberId;
        this.tenantId = tenantId;
    }

}
