/*
 * Holds phone and tablet banner image paths and builds a full image URL from one of them.
 */
package com.jalvator.api.responses;

import android.text.TextUtils;

import com.jalvator.api.EndpointManager;
import com.jalvator.util.ViewUtils;
import com.google.gson.annotations.SerializedName;

public class BannerImages {

    @SerializedName("phone")
    private String phoneImageUrl;

    @SerializedName("tablet")
    private String tabletImageUrl;

    public String getBannerImageUrl() {
        String bannerImageUrl = ViewUtils.isPhoneLayout() ? tabletImageUrl : phoneImageUrl;
        // Prefixes a non-empty path with the base image URL from EndpointManager. A null or empty
        // path is returned as it is, so callers may get null or "".
        return !TextUtils.isEmpty(bannerImageUrl) ? EndpointManager.getInstance().getBaseImageUrl() + bannerImageUrl : bannerImageUrl;

    }

}
