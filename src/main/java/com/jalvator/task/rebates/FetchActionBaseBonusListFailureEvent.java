/*
 * An empty final class; instances differ from each other only by identity.
 */
package com.jalvator.task.rebates;

public final class FetchActionBaseBonusListFailureEvent {
}
