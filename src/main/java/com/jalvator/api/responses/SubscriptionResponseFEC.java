/*
 * Holds the parsed subscriptions and returns them as the concrete SubscriptionFEC list, narrowing
 * the base wildcard signature. The constructor stores the caller's list reference directly,
 * without copying it.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubscriptionResponseFEC extends SubscriptionResponse
{
    @SerializedName("subscriptions")
    private ArrayList<SubscriptionFEC> subscriptions;

    public SubscriptionResponseFEC(ArrayList<SubscriptionFEC> subscriptions)
    {
        this.subscriptions = subscriptions;
    }

    @Override
    public ArrayList<SubscriptionFEC> getSubscriptions() {
        return this.subscriptions;
    }
}
