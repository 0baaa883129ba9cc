/*
 * Generates a color palette from a bitmap on its own thread and posts it, tagged with the image
 * URL, as a PaletteGeneratedEvent on the Otto bus.
 */
package com.jalvator.task;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import com.jalvator.util.transforms.GeneratePaletteTransform;
import com.twotoasters.servos.util.otto.BusProvider;

import timber.log.Timber;

public class GeneratePaletteTask extends Thread {

    public final Bitmap bitmap;
    public final String imageUrl;

    public GeneratePaletteTask(Bitmap bitmap, String url) {
        this.bitmap = bitmap;
        this.imageUrl = url;
    }

    @Override
    public void run() {
        Palette palette;
        try {
            palette = new Palette.Builder(bitmap)
                    .maximumColorCount(36)
                    .generate();
            BusProvider.post(new GeneratePaletteTransform.PaletteGeneratedEvent(imageUrl, palette));
        } catch (ArrayIndexOutOfBoundsException | ArithmeticException e) {
            // When palette generation throws one of these exceptions, only an error is logged and
            // no event is posted for this URL.
            Timber.e("Failed to generate palette from image: " + imageUrl);
        }
    }
}
