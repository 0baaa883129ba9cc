package com.jalvator.task.rebates;

/**
 * Declares an empty final class whose instances carry no fields at all.
 */
public final class SearchProductTaskFailedEvent {
}
