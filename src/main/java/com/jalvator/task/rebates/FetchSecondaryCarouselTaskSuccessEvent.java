/*
 * Empty final class with no state; only its type is meaningful.
 */
package com.jalvator.task.rebates;

public final class FetchSecondaryCarouselTaskSuccessEvent {
}
