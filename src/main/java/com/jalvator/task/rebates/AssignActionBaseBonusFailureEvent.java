/*
 * Declares an empty final class; its instances carry no fields or state.
 */
package com.jalvator.task.rebates;

public final class AssignActionBaseBonusFailureEvent {
}
