package com.jalvator.util;

import com.jalvator.api.model.AddressModel;
import com.jalvator.api.model.ElectronicAddressModel;
import com.jalvator.constants.ApiManager;

/**
 * Singleton that keeps the billing, shipping and electronic payment addresses.
 */

public final class PaymentSettingsManager extends ApiManager
{

    // Using the Initialization-on-demand holder idiom
    public static class SingletonHelper
    {
        /**
         * The holder class is initialized on the first getInstance call, so the shared instance is
         * created lazily. JVM class initialization creates it only once.
         */
        public static final PaymentSettingsManager INSTANCE = new PaymentSettingsManager();
    }

    public static PaymentSettingsManager getInstance()
    {
        return SingletonHelper.INSTANCE;
    }

    public PaymentSettingsManager()
    {
    }

    /**
     * The billing address
     */
    public AddressModel billingAddress;

    /**
     * The shipping address
     */
    public AddressModel shippingAddress;

    /**
     * The electronic payment address
     */
    public ElectronicAddressModel electronicAddress;

    /**
     * Clears all the information held by this object
     */
    public void clear()
    {
        super.reset();

        // Clear the address objects
        billingAddress = null;
        shippingAddress = null;
        electronicAddress = null;
    }

    /**
     * Clears only the shipping address
     */
    public void clearShippingAddress()
    {
        // Unlike clear, this leaves the billing and electronic addresses untouched and does not
        // call super.clear.
        shippingAddress = null;
    }
}
