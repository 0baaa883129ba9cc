package com.jalvator.util.extensions;

public final class BooleanExtKt {
    public static final boolean isPositive(Integer $this$isPositive) {
        // Null and zero both count as not positive.
        return $this$isPositive != null && $this$isPositive.intValue() > 0;
    }

    public static final int booleanToInt(Boolean $this$booleanToInt) {
        // Null maps to 0, the same as false.
        return ($this$booleanToInt != null ? $this$booleanToInt.booleanValue() : false) ? 1 : 0;
    }
}
