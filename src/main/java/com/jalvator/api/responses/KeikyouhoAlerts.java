package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A notice from the app settings: its title, text and the page it links to.
 */
public class KeikyouhoAlerts {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
