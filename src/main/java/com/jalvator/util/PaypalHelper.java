package com.jalvator.util;

import kotlin.text.StringsKt;

/**
 * Helper class for Paypal related functionality
 */

public final class PaypalHelper
{

    public static final PaypalHelper instance = new PaypalHelper();

    /**
     * Returns true if url is a paypal checkout url
     */
    public final boolean isPaypalCheckoutUrl(String url)
    {
        // A null url is never treated as a checkout url.
        if (url != null)
        {
            return StringsKt.startsWith(url, "https://checkout.paypal.com", false);
        }

        return false;
    }
}
