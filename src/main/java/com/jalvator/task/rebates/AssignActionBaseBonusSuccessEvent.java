/*
 * Empty final class with no fields; only its type carries any meaning.
 */
package com.jalvator.task.rebates;

public final class AssignActionBaseBonusSuccessEvent {
}
