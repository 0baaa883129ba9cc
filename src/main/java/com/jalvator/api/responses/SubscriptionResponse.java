/*
 * Abstract subscriptions response, wildcard-typed so that subclasses return their own subscription
 * type.
 */
package com.jalvator.api.responses;

import java.util.ArrayList;

public abstract class SubscriptionResponse
{
    public abstract ArrayList<? extends Subscription> getSubscriptions();
}
