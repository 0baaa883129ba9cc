/*
 * Declares an empty final class; instances have no fields to read.
 */
package com.jalvator.task.rebates;

public final class FetchSecondaryCarouselTaskFailureEvent {
}
