/*
 * Abstract subscription preference that pairs an on/off status and an optional name with a numeric
 * ID whose storage the subclasses provide; the constants list the known IDs.
 */
package com.jalvator.api.responses;

import timber.log.Timber;

public abstract class Subscription
{
    public static final int PERSONAL_SHOPPING_OFFERS = 2;
    public static final int SITEWIDE_SALES = 3;
    public static final int PERSONAL_COUPON_REMINDER = 4;
    public static final int CASH_BACK_ALERTS = 8;
    public static final int DEAL_ALERTS = 9;
    public static final int JALVATOR_ALERTS = 10;
    public static final int EMAIL_NEWSLETTER_SUBSCRIPTION = 12;
    public static final int POINT_UP_ALERTS = 13;

    private String name;
    private boolean status;

    /**
     * The abstract setter runs before subclass field initialisers, so a subclass must not
     * initialise its ID field in the declaration, or that initialiser would overwrite the value.
     */
    public Subscription(int subscriptionId, boolean status)
    {
        this.status = status;
        setSubscriptionId(subscriptionId);
    }

    public Subscription(boolean isSubscribed, String name)
    {
        // Only "emailNewsLetterSubscription" maps to an ID; any other name logs a warning and
        // leaves the ID at its default, and a null name throws in the switch.
        switch (name)
        {
        case ("emailNewsLetterSubscription"):
            setSubscriptionId(EMAIL_NEWSLETTER_SUBSCRIPTION);
            break;
        default:
            Timber.w("Subscription not recognized");
            break;
        }
        status = isSubscribed;
    }

    public String getName() {
        return name;
    }

    public abstract int getSubscriptionId();

    public boolean isSubscribed() {
        return status;
    }

    public void setName(final String desired) {
        name = desired;
    }

    public abstract void setSubscriptionId(int desired);

    public void setSubscribed(boolean desired) {
        status = desired;
    }
}
