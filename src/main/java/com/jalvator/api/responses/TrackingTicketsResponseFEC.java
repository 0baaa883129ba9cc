/*
 * Holds a list of tracking tickets alongside a total mapped separately from the payload.
 */
package com.jalvator.api.responses;

import com.jalvator.api.model.TicketFEC;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackingTicketsResponseFEC extends TrackingTicketsResponse
{
    public TrackingTicketsResponseFEC()
    {
        super();
    }

    @SerializedName("tickets")
    private List<TicketFEC> tickets;

    @SerializedName("total")
    private int total;

    @Override
    public List<TicketFEC> getTickets() {
        return tickets;
    }

    @Override
    public int getTicketCount() {
        // Counts only the tickets in this response and returns 0 for a null list; getTotal returns
        // the separately mapped figure.
        return (tickets != null) ? tickets.size() : 0; // not server retrieved total
    }

    @Override
    public int getTotal() {
        return total;
    }
}
