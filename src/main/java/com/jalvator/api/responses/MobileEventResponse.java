/*
 * Final class with no instance fields, only a static int constant.
 */
package com.jalvator.api.responses;

public final class MobileEventResponse {
    public static final int $stable = 0;
}
