package com.jalvator.fragment;

/**
 * Event fired when the Store Detail Terms and Conditions Fragment is closed
 */
public final class StoreDetailTermsAndConditionsFragmentClosedEvent
{
}
