package com.jalvator.util.transforms;

import androidx.palette.graphics.Palette;

/**
 * Holds a name together with its Palette. Both fields are public and not final.
 */
public class GeneratePaletteTransform$PaletteGeneratedEvent {

    public String name;
    public Palette palette;

    public GeneratePaletteTransform$PaletteGeneratedEvent(String name, Palette palette) {
        this.name = name;
        this.palette = palette;
    }
}
