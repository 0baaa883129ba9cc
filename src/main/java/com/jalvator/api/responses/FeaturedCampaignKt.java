/*
 * Holds one string constant, "featured_store_promotion", for other code to reference by name.
 */
package com.jalvator.api.responses;

public final class FeaturedCampaignKt {
    public static final String FEATURED_STORE_PROMOTION = "featured_store_promotion";
}
