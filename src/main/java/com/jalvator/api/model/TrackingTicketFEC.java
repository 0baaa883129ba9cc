package com.jalvator.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * A tracking ticket as the FEC shopping API returns it, with the link that opens the store.
 */
public class TrackingTicketFEC extends TrackingTicket {

    @SerializedName("link")
    private String link;

    @Override
    public String getLink() {
        return link;
    }
}
