package com.jalvator.util;

import android.graphics.Color;

/**
 * A helper class for checking color properties.
 **/

public final class ColorUtils {

    /**
     * Used to determine if the color a dark color or not.
     *
     * @param color An Int representing a color value
     * @return {@code true} if the color was dark and {@code false} otherwise.
     */
    public static boolean isDarkColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        // Dark means HSV value below 0.4, whatever the saturation. #330000, with value 0.2 and
        // saturation 1, therefore counts as dark.
        boolean isDarkColor = hsv[2] < 0.4;
        return isDarkColor;
    }

}
