/*
 * Null-tolerant conversions: a null Integer counts as not positive, and a null Boolean maps to 0.
 */
package com.jalvator.util.extensions;

public final class BooleanExtKt {
    public static final boolean isPositive(Integer value) {
        return value != null && value.intValue() > 0;
    }

    public static final int booleanToInt(Boolean value) {
        return (value != null ? value.booleanValue() : false) ? 1 : 0;
    }
}
