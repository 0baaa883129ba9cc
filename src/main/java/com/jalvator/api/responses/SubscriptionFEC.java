/*
 * Concrete subscription that keeps the ID in a plain int field, which the base constructor fills
 * through setSubscriptionId; the field has no initialiser, so that value survives construction.
 */
package com.jalvator.api.responses;

public class SubscriptionFEC extends Subscription
{
    private int subscriptionId;

    public SubscriptionFEC(int subscriptionId, boolean status) {
        super(subscriptionId, status);
    }

    public SubscriptionFEC(boolean isSubscribed, String name) {
        super(isSubscribed, name);
    }

    @Override
    public int getSubscriptionId() {
        return subscriptionId;
    }

    @Override
    public void setSubscriptionId(int desired) {
        subscriptionId = desired;
    }

}
