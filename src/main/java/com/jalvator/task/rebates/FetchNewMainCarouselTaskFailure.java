/*
 * Declares an empty final class whose instances hold no data.
 */
package com.jalvator.task.rebates;

public final class FetchNewMainCarouselTaskFailure {
}
