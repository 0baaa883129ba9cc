package com.jalvator.api.responses;

import com.jalvator.api.model.Ticket;

import java.util.List;

/**
 * One page of the member's tracking tickets.
 */
public abstract class TrackingTicketsResponse {
    public abstract List<? extends Ticket> getTickets();

    /**
     * The number of tickets in this page.
     */
    public abstract int getTicketCount();

    /**
     * The server's total of tickets for the query.
     */
    public abstract int getTotal();
}
