package com.jalvator.view;

/**
 * Event for interstitial point guarantee being clicked
 */
public final class InterstitialPointGuaranteeClickedEvent { }
