package com.jalvator.fragment;

/**
 * Event fired when a URL query is requested
 */
public final class UrlQueryRequestedEvent
{
}
