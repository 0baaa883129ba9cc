/*
 * Response type that maps no fields and holds one static constant.
 */
package com.jalvator.api.responses;

public final class DeactivateRebatesAccountResponse {
    public static final int $stable = 0;
}
