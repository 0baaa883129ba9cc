/*
 * Glide bitmap transformation that trims edge columns and rows made only of opaque pure white
 * pixels. It runs the same four-sided bounding scan as the transparent-border crop, but any pixel
 * other than 0xFFFFFFFF, including a transparent one, counts as content. The cache key is a fixed
 * string.
 */
package com.jalvator.util.transforms;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CropWhiteBordersTransform extends BitmapTransformation {
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();

        if ((width == 0) || (height == 0)) {
            return source;
        }

        // Starting at full bounds means an all-white image keeps its full size, because no scan
        // ever moves an edge.
        Rect outRect = new Rect(0, 0, width, height);
        boolean found = false;
        for (int i = 0; i < width && !found; i++) {
            for (int j = 0; j < height && !found; j++) {
                // Only an exact match to opaque white counts as border; near-white pixels such as
                // 0xFFFEFEFE stop the scan.
                found = source.getPixel(i, j) != 0xFFFFFFFF;
                if (found)
                    outRect.left = i;
            }
        }
        found = false;
        for (int i = width - 1; i >= outRect.left && !found; i--) {
            for (int j = 0; j < height && !found; j++) {
                found = source.getPixel(i, j) != 0xFFFFFFFF;
                // Right is exclusive, so a last content column of 4 gives right = 5.
                if (found)
                    outRect.right = Math.min(i + 1, width);
            }
        }
        found = false;
        for (int j = 0; j < height && !found; j++) {
            for (int i = 0; i < width && !found; i++) {
                found = source.getPixel(i, j) != 0xFFFFFFFF;
                if (found)
                    outRect.top = j;
            }
        }
        found = false;
        for (int j = height - 1; j >= outRect.top && !found; j--) {
            for (int i = 0; i < width && !found; i++) {
                found = source.getPixel(i, j) != 0xFFFFFFFF;
                if (found)
                    outRect.bottom = Math.min(j + 1, height);
            }
        }
        return Bitmap.createBitmap(source, outRect.left, outRect.top, outRect.width(), outRect.height());
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update("cropWhiteBorders".getBytes());
    }
}
