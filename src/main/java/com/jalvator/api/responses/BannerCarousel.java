/*
 * One banner entry in a carousel, filled by Gson with a type string, destination, id, title,
 * attributes and BannerImages. The type string decides which kind of banner it is, and the two
 * is-methods test it against the matching constants. The setters let code change the identity and
 * target of a banner after parsing. Images and attributes can only be set by parsing.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

public class BannerCarousel {

    public static final String BANNER_TYPE_COUPON = "coupon";
    public static final String BANNER_TYPE_GENERIC = "generic";
    public static final String BANNER_TYPE_STORE = "store";
    public static final String BANNER_TYPE_RAKUTEN = "rakutenBanner";
    /**
     * A marker string kept as a constant. This class does not read it.
     */
    public static final String RAF_IDENTIFIER = "[RAF]";

    @SerializedName("attributes")
    private BannerAttributes bannerAttributes;

    @SerializedName("type")
    private String type;

    @SerializedName("destination")
    private String destination;

    /**
     * A primitive int, so a banner without "id" reads as 0, not null.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("images")
    private BannerImages bannerImages;

    @SerializedName("title")
    private String title;

    public BannerAttributes getAttributes() {
        return bannerAttributes;
    }

    public String getType() {
        return type;
    }

    public String getDestination() {
        return destination;
    }

    public int getId() {
        return id;
    }

    public BannerImages getImages() {
        return bannerImages;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCouponBanner() {
        // Calling equals on the constant makes a null type give false, not an exception.
        return BANNER_TYPE_COUPON.equals(getType());
    }

    public boolean isGenericBanner() {
        return BANNER_TYPE_GENERIC.equals(getType());
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
