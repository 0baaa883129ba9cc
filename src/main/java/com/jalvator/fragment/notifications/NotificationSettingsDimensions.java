/*
 * Notification settings sizes: label text in sp, held as a packed TextUnit long, and icon and row
 * sizes in dp, held as floats.
 */
package com.jalvator.fragment.notifications;

import androidx.compose.ui.unit.DpKt;
import androidx.compose.ui.unit.TextUnitKt;

public final class NotificationSettingsDimensions {

    public static final NotificationSettingsDimensions instance = new NotificationSettingsDimensions();

    public static final long labelTextSize = TextUnitKt.getSp(17);
    public static final float iconSize = DpKt.getDp(19);
    public static final float rowHeight = DpKt.getDp(24);

    public final float getIconSize() { return iconSize; }
    public final long getLabelTextSize() { return labelTextSize; }
    public final float getRowHeight() { return rowHeight; }
}
