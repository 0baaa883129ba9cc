/*
 * Empty final class without fields; only its type can be checked.
 */
package com.jalvator.task.rebates;

public final class FetchProductDataFailureEvent {
}
