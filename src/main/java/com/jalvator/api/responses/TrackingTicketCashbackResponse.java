/*
 * Maps a nested tickets payload and turns the first ticket's member reward into cash-back info.
 * hasCashbackInfo checks each level of the nesting before getUscCashbackInfo wraps the reward.
 */
package com.jalvator.api.responses;

import com.jalvator.data.JalvatorCashBackInfo;
import com.jalvator.util.UscCashBackInfo;
import com.google.gson.annotations.SerializedName;

public class TrackingTicketCashbackResponse
{
    public static class MemberReward
    {
        /**
         * Every value, including amounts and dates, is kept as a raw string.
         */
        public String amount;

        public String date;

        public String orderAmount;

        public String orderNumber;

        public String storeId;

        public String storeName;

        public String type;

    }

    public static class Ticket
    {
        public MemberReward memberReward;
        public String trackingNumber;
    }

    public static class TicketData
    {
        @SerializedName("ticket")
        public Ticket[] tickets;
    }

    @SerializedName("tickets")
    public TicketData ticketData;

    public UscCashBackInfo getUscCashbackInfo()
    {
        // Returns null instead of throwing when any level is missing; only tickets[0] is used, and
        // later tickets are ignored.
        return hasCashbackInfo() ? new JalvatorCashBackInfo(ticketData.tickets[0].memberReward) : null;
    }


    public boolean hasCashbackInfo()
    {
        return ticketData != null
                && ticketData.tickets != null
                && ticketData.tickets.length > 0
                && ticketData.tickets[0].memberReward != null;
    }
}
