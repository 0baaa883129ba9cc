/*
 * Overrides two hooks of the tracking fetch it extends, so that a tracking tickets response is
 * posted on the RxEventBus as a FetchNewsFeedTrackingSuccessEvent and failures are dropped.
 */
package com.jalvator.task;

import com.jalvator.api.model.Ticket;
import com.jalvator.api.responses.TrackingTicketsResponse;
import com.jalvator.util.RxEventBus;

import java.util.List;

/**
 * Fetches tracking details for tickets for the News Feed
 */

public class FetchNewsFeedTrackingTicketsTask extends FetchMyJalvatorDetailsTrackingTask {

    public static class FetchNewsFeedTrackingSuccessEvent {

        public List<? extends Ticket> tickets;

        public FetchNewsFeedTrackingSuccessEvent(List<? extends Ticket> tickets) {
            this.tickets = tickets;
        }

        public List<? extends Ticket> getTickets() {
            return tickets;
        }
    }

    @Override
    public void handleTicketsResponse(TrackingTicketsResponse response) {
        // A null response posts nothing, so subscribers get no event at all.
        if(response != null) {
            List<? extends Ticket> tickets = response.getTickets();
            RxEventBus.post(new FetchNewsFeedTrackingSuccessEvent(tickets));
        }
    }

    /**
     * Left empty so that news feed failures produce no event.
     */
    @Override
    public void postFailure() {
        // Do Nothing
    }


}
