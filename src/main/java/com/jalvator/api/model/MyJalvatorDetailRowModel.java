package com.jalvator.api.model;

/**
 * An item listed in a section of the account details screens: a payment, a reward or a tracking
 * ticket.
 */
public abstract class MyJalvatorDetailRowModel {
}
