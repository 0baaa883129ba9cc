/*
 * Declares only the constant $stable and no instance fields, so instances carry no response data.
 */
package com.jalvator.api.responses;

public final class ActionBaseBonusEntryResponse {
    public static final int $stable = 0;
}
