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
            return StringsKt.N(url, "https://checkout.paypal.com", false, 2, null);
        }

        return false;
    }
}
