/*
 * Holds PaletteGeneratedEvent, a plain value pairing a name with an androidx Palette; the outer
 * class has no members of its own.
 */
package com.jalvator.util.transforms;

import androidx.palette.graphics.Palette;

public class GeneratePaletteTransform {

public static class PaletteGeneratedEvent {

    public String name;
    public Palette palette;

    public PaletteGeneratedEvent(String name, Palette palette) {
        this.name = name;
        this.palette = palette;
    }
}
}
