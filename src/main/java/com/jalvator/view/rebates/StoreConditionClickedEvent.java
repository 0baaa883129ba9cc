/*
 * Empty marker event signalling that a store condition item was clicked.
 */
package com.jalvator.view.rebates;

public final class StoreConditionClickedEvent {}
