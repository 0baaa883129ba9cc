package com.jalvator.model;

import com.jalvator.tracking.TrackingData;

/**
 * WebView Model class for the rebates webview
 *
 */
public class WebViewModel {

    /**
     * The tracking data that carries all the required params to perform
     * an analytics event
     */
    public TrackingData trackingData = new TrackingData(0);

    /**
     * The url for the webview activity
     */
    public String url;

    /**
     * Flag passed along with the url to the webview
     */
    public boolean enabled;

    /**
     * Constructor for the WebViewModel
     *
     * @param url     the url
     * @param enabled the webview flag
     */
    public WebViewModel(String url, boolean enabled) {
        // This constructor keeps the default TrackingData(0) created at field initialization.
        this.url = url;
        this.enabled = enabled;
    }

    /**
     * Constructor for the WebViewModel
     *
     * @param url          the url
     * @param enable       the webview flag
     * @param trackingData the tracking data bundle that carries all the required params to perform an analytics event
     */
    public WebViewModel(String url, boolean enable, TrackingData trackingData) {
        // trackingData is stored as passed, so a null argument replaces the default and
        // getTrackingData then returns null.
        this.url = url;
        this.enabled = enable;
        this.trackingData = trackingData;
    }

    public TrackingData getTrackingData() {
        return trackingData;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
