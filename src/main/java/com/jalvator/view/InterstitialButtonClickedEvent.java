package com.jalvator.view;

/**
 * Event for interstitial button being clicked
 */
public final class InterstitialButtonClickedEvent { }
