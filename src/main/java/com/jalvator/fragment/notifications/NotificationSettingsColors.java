/*
 * Notification settings palette of Compose colors packed into longs. Each is built from a
 * 0xAARRGGBB literal and exposed through the singleton's getters.
 */
package com.jalvator.fragment.notifications;

import androidx.compose.ui.graphics.ColorKt;

public final class NotificationSettingsColors {

    public static final NotificationSettingsColors instance = new NotificationSettingsColors();

    public static final long primaryColor   =   ColorKt.Color(0xFF727272L);
    /**
     * The alpha byte 0x80 makes this the same blue as toggleOffColor at about half opacity.
     */
    public static final long secondaryColor =   ColorKt.Color(0x80009AE9L);
    public static final long toggleOnColor  =   ColorKt.Color(0xFFAEAEAEL);
    public static final long toggleOffColor =   ColorKt.Color(0xFF009AE9L);
    public static final long dividerColor   =   ColorKt.Color(0xFFF1F1F1L);

    public final long getPrimaryColor() { return primaryColor; }
    public final long getSecondaryColor() { return secondaryColor; }
    public final long getToggleOnColor() {
        return toggleOnColor;
    }
    public final long getToggleOffColor() { return toggleOffColor; }
    public final long getDividerColor() { return dividerColor; }
}
