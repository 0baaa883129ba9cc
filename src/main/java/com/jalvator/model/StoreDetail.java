/*
 * Keeps a flat, mutable copy of one store's details taken from a StoreDetailResponse, exposed both
 * as public fields and through accessors. Data comes in through the response constructor or a
 * later applyResponse call, which copies identifiers, flags, text, reward conditions and image
 * URLs in one pass. The no-argument constructor leaves every field at its Java default, so fields
 * can instead be filled one at a time with setters. The trackable flag is derived from the phone
 * and tablet flags only inside applyResponse; setTrackable can later set it independently.
 */
package com.jalvator.model;

import com.jalvator.api.model.StoreAlert;
import com.jalvator.api.responses.AppAttributes;
import com.jalvator.api.responses.Attributes;
import com.jalvator.api.responses.PopularStore;
import com.jalvator.api.responses.Reward;
import com.jalvator.api.responses.StoreDetailResponse;

public class StoreDetail {

    /**
     * These two hold whatever objects the response getters return, with no conversion, so they are
     * null when the response has none.
     */
    public Attributes attributes;
    public AppAttributes appAttributes;
    public Reward returnedUserReward;
    /**
     * Boxed so an absent value from the response stays null instead of becoming 0 or false;
     * callers that unbox groupId or isNtf() must handle null.
     */
    public Long groupId;
    public Boolean ntf;

    public String name;

    /**
     * Stays 0 until applyResponse or setStoreId runs, so a default-constructed instance reports
     * store id 0.
     */
    public long storeId;
    public String thumbnail;
    public String description;
    public String secondaryDescription;
    public String smallLogoUrl;
    public String largeLogoUrl;
    /**
     * Filled only from the response's reward conditions; when those are null, applyResponse leaves
     * both fields as they were.
     */
    public String reward;
    public String nonReward;
    public String shoppingUrl;
    public String urlName;
    /**
     * Kept as raw pattern text; nothing in this class compiles or checks them.
     */
    public String orderConfirmationUrlRegex;
    public String orderConfirmationDomRegex;
    public String shoppingGuide;
    public String logoUrl;
    public String logoEmail;
    public String logoMdpiUrl;
    public String logoXhdpiUrl;
    public String logoXxhdpiUrl;
    public String mobileMdpiLogoUrl;
    public String logoMobileXhdpiUrl;
    public String logoMobileXxhdpiUrl;
    public String bannerLargeUrl;
    public String bannerSmallUrl;
    public String bannerStoreDetailUrl;
    public String iconLogoUrl;

    public long averageReportingHours;

    /**
     * Set by applyResponse to trackablePhone OR trackableTablet, not read from the response
     * directly.
     */
    public boolean trackable;
    public boolean trackablePhone;
    public boolean trackableTablet;
    public boolean inStoreEnabled;
    public boolean mobileEnabled;
    public boolean tabletEnabled;
    public boolean appEnabled;

    public String storeStatus;
    public StoreAlert storeAlert;
    public PopularStore popularStores;


    /**
     * Leaves every field at its default (null references, 0, false) for setter-based population.
     */
    public StoreDetail() {
    }

    /**
     * Creates a store detail from the given response
     *
     * @param response store detail response
     */
    public StoreDetail(StoreDetailResponse response) {
        // A null response is ignored by applyResponse, so the instance then matches the
        // no-argument constructor.
        applyResponse(response);
    }

    public String getShoppingGuide() {
        return shoppingGuide;
    }

    public String getShoppingUrl() {
        return shoppingUrl;
    }

    public String getSmallLogoUrl() {
        return smallLogoUrl;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    public StoreAlert getStoreAlert() {
        return storeAlert;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrlName() {
        return urlName;
    }

    public boolean isInStoreEnabled() {
        return inStoreEnabled;
    }

    public boolean isMobileEnabled() {
        return mobileEnabled;
    }

    /**
     * Returns the boxed value as stored, which is null when the response carried no value.
     */
    public Boolean isNtf() {
        return ntf;
    }

    public boolean isAppEnabled() {
        return appEnabled;
    }

    public boolean isTabletEnabled() {
        return tabletEnabled;
    }

    /**
     * Reflects the last applyResponse or setTrackable, whichever ran later.
     */
    public boolean isTrackable() {
        return trackable;
    }

    public boolean isTrackablePhone() {
        return trackablePhone;
    }

    public boolean isTrackableTablet() {
        return trackableTablet;
    }

    public void setBannerLargeUrl(String bannerLargeUrl) {
        this.bannerLargeUrl = bannerLargeUrl;
    }

    public void setBannerSmallUrl(String bannerSmallUrl) {
        this.bannerSmallUrl = bannerSmallUrl;
    }

    public void setBannerStoreDetailUrl(String bannerStoreDetailUrl) {
        this.bannerStoreDetailUrl = bannerStoreDetailUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconLogoUrl(String iconLogoUrl) {
        this.iconLogoUrl = iconLogoUrl;
    }

    public void setInStoreEnabled(boolean inStoreEnabled) {
        this.inStoreEnabled = inStoreEnabled;
    }

    public void setLargeLogoUrl(String largeLogoUrl) {
        this.largeLogoUrl = largeLogoUrl;
    }

    public void setLogoEmail(String logoEmail) {
        this.logoEmail = logoEmail;
    }

    public void setLogoMdpiUrl(String logoMdpiUrl) {
        this.logoMdpiUrl = logoMdpiUrl;
    }

    public void setMobileMdpiLogoUrl(String mobileMdpiLogoUrl) {
        this.mobileMdpiLogoUrl = mobileMdpiLogoUrl;
    }

    public AppAttributes getAppAttributes() {
        return appAttributes;
    }

    public void setLogoMobileXhdpiUrl(String logoMobileXhdpiUrl) {
        this.logoMobileXhdpiUrl = logoMobileXhdpiUrl;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void setLogoMobileXxhdpiUrl(String logoMobileXxhdpiUrl) {
        this.logoMobileXxhdpiUrl = logoMobileXxhdpiUrl;
    }

    public long getAverageReportingHours() {
        return averageReportingHours;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getBannerLargeUrl() {
        return bannerLargeUrl;
    }

    public void setLogoXhdpiUrl(String logoXhdpiUrl) {
        this.logoXhdpiUrl = logoXhdpiUrl;
    }

    public String getBannerSmallUrl() {
        return bannerSmallUrl;
    }

    public void setLogoXxhdpiUrl(String logoXxhdpiUrl) {
        this.logoXxhdpiUrl = logoXxhdpiUrl;
    }

    public String getBannerStoreDetailUrl() {
        return bannerStoreDetailUrl;
    }

    public void setMobileEnabled(boolean mobileEnabled) {
        this.mobileEnabled = mobileEnabled;
    }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setAppEnabled(boolean appEnabled) {
        this.appEnabled = appEnabled;
    }

    public String getIconLogoUrl() {
        return iconLogoUrl;
    }

    public void setNonReward(String nonReward) {
        this.nonReward = nonReward;
    }

    public String getLargeLogoUrl() {
        return largeLogoUrl;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getLogoEmail() {
        return logoEmail;
    }

    public void setSecondaryDescription(String secondaryDescription) {
        this.secondaryDescription = secondaryDescription;
    }

    public String getLogoMdpiUrl() {
        return logoMdpiUrl;
    }

    public void setShoppingUrl(String shoppingUrl) {
        this.shoppingUrl = shoppingUrl;
    }

    public String getMobileMdpiLogoUrl() {
        return mobileMdpiLogoUrl;
    }

    public void setSmallLogoUrl(String smallLogoUrl) {
        this.smallLogoUrl = smallLogoUrl;
    }

    public String getLogoMobileXhdpiUrl() {
        return logoMobileXhdpiUrl;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getLogoMobileXxhdpiUrl() {
        return logoMobileXxhdpiUrl;
    }

    public void setTabletEnabled(boolean tabletEnabled) {
        this.tabletEnabled = tabletEnabled;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getLogoXhdpiUrl() {
        return logoXhdpiUrl;
    }

    /**
     * Overrides the derived value; the next applyResponse recomputes it from the device flags.
     */
    public void setTrackable(boolean trackable) {
        this.trackable = trackable;
    }

    public String getLogoXxhdpiUrl() {
        return logoXxhdpiUrl;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public String getName() {
        return name;
    }

    /**
     * Applies the given {@link StoreDetailResponse} to this {@link StoreDetail}
     *
     * @param response the {@link StoreDetailResponse} to apply
     */
    public void applyResponse(StoreDetailResponse response) {
        // A null response changes nothing, so existing field values survive the call.
        if (response == null) {
            return;
        }

        storeId = response.getStoreId();
        attributes = response.getAttributes();
        appAttributes = response.getAppAttributes();

        // Flags
        inStoreEnabled = response.isInStoreEnabled();
        mobileEnabled = response.isMobileEnabled();
        tabletEnabled = response.isTabletEnabled();
        // The device flags arrive as boxed Booleans; a null is mapped to false so the unboxed
        // fields never throw on assignment.
        Boolean tmp = response.isTrackablePhone();
        trackablePhone = tmp != null ? tmp : false;
        tmp = response.isTrackableTablet();
        trackableTablet = tmp != null ? tmp : false;
        // Example: phone null and tablet true give trackablePhone=false, trackableTablet=true, so
        // trackable=true; both null give false.
        trackable = trackablePhone || trackableTablet;

        // Attrs
        name = response.getName();
        description = response.getDescription();
        secondaryDescription = response.getSecondaryDescription();
        // Reward text lives in a nested conditions object rather than on the response itself.
        StoreDetailResponse.RewardConditions conditions = response.getConditions();
        // Without conditions, any reward text from an earlier apply is kept, so a reused instance
        // can show old reward text next to new details.
        if (conditions != null) {
            reward = conditions.getReward();
            nonReward = conditions.getNonReward();
        }
        thumbnail = response.getThumbnail();
        shoppingUrl = response.getShoppingUrl();
        urlName = response.getUrlName();
        orderConfirmationUrlRegex = response.getOrderConfirmationUrlRegex();
        orderConfirmationDomRegex = response.getOrderConfirmationDomRegex();
        shoppingGuide = response.getShoppingGuide();
        // The small and large logos come from the top-level response, while the other logo and
        // banner URLs come from the nested images object below.
        smallLogoUrl = response.getSmallLogoUrl();
        largeLogoUrl = response.getLargeLogoUrl();
        averageReportingHours = response.getAverageReportingHours();
        storeAlert = response.getStoreAlert();
        storeStatus = response.getStoreStatus();
        popularStores = response.getPopularStores();
        returnedUserReward = response.getReturnedUserReward();
        groupId = response.getGroupID();
        // May be null; it is passed through as a Boolean without defaulting.
        ntf = response.isNTF();

        // Images
        StoreDetailResponse.StoreDetailImages images = response.getImages();
        // When images is null, every image URL field keeps its previous value, which is null on a
        // fresh instance.
        if (images != null) {
            bannerLargeUrl = images.getBannerLargeUrl();
            bannerSmallUrl = images.getBannerSmallUrl();
            bannerStoreDetailUrl = images.getBannerStoreDetailUrl();
            logoXxhdpiUrl = images.getLogoXXHDPIUrl();
            logoXhdpiUrl = images.getLogoXHDPIUrl();
            logoMdpiUrl = images.getLogoMDPIUrl();
            logoEmail = images.getLogoEmail();
            logoUrl = images.getLogoUrl();
            // The mobile MDPI URL is stored in mobileMdpiLogoUrl, whose word order differs from
            // the other mobile logo fields.
            mobileMdpiLogoUrl = images.getLogoMobileMDPIUrl();
            logoMobileXhdpiUrl = images.getLogoMobileXHDPIUrl();
            logoMobileXxhdpiUrl = images.getLogoMobileXXHDPIUrl();
            iconLogoUrl = images.getIconLogoUrl();
        }
    }

    public String getNonReward() {
        return nonReward;
    }

    public String getOrderConfirmationDomRegex() {
        return orderConfirmationDomRegex;
    }

    public String getOrderConfirmationUrlRegex() {
        return orderConfirmationUrlRegex;
    }

    public PopularStore getPopularStores() {
        return popularStores;
    }

    public Reward getReturnedUserReward() {
        return returnedUserReward;
    }

    public String getReward() {
        return reward;
    }

    public String getSecondaryDescription() {
        return secondaryDescription;
    }
}
