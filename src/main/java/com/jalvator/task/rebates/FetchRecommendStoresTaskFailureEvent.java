/*
 * A final class with no members, so its instances carry no values.
 */
package com.jalvator.task.rebates;

public final class FetchRecommendStoresTaskFailureEvent {
}
