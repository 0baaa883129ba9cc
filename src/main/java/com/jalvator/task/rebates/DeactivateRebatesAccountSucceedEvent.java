/*
 * Declares a final class with no members, so instances hold no data.
 */
package com.jalvator.task.rebates;

public final class DeactivateRebatesAccountSucceedEvent {
}
