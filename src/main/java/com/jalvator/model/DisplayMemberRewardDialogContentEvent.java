/*
 * Declares an empty final event class whose instances carry no data.
 */
package com.jalvator.model;

public final class DisplayMemberRewardDialogContentEvent {

}
