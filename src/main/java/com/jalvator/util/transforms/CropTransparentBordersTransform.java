/*
 * Glide bitmap transformation that trims fully transparent columns and rows from the edges of an
 * image. Four scans, from left, right, top and bottom, each stop at the first pixel with nonzero
 * alpha and narrow a bounding rectangle; the result is a sub-bitmap of the source. The cache key
 * is a fixed string, so every instance shares one key.
 */
package com.jalvator.util.transforms;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CropTransparentBordersTransform extends BitmapTransformation {
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();

        // Bitmap.createBitmap rejects zero sizes, so empty images are returned untouched.
        if ((width == 0) || (height == 0)) {
            return source;
        }

        // The rectangle starts at the full bounds, so an image with no visible pixel comes back
        // uncropped: left and top stay 0, right and bottom stay at width and height.
        Rect outRect = new Rect(0, 0, width, height);
        boolean found = false;
        for (int i = 0; i < width && !found; i++) {
            for (int j = 0; j < height && !found; j++) {
                found = Color.alpha(source.getPixel(i, j)) > 0;
                if (found)
                    outRect.left = i;
            }
        }
        found = false;
        // The scan stops at outRect.left, because that column is already known to hold a visible
        // pixel.
        for (int i = width - 1; i >= outRect.left && !found; i--) {
            for (int j = 0; j < height && !found; j++) {
                found = Color.alpha(source.getPixel(i, j)) > 0;
                // Right is exclusive, hence i + 1: in a 10-pixel-wide image whose last visible
                // column is 7, right becomes 8.
                if (found)
                    outRect.right = Math.min(i + 1, width);
            }
        }
        found = false;
        for (int j = 0; j < height && !found; j++) {
            for (int i = 0; i < width && !found; i++) {
                found = Color.alpha(source.getPixel(i, j)) > 0;
                if (found)
                    outRect.top = j;
            }
        }
        found = false;
        for (int j = height - 1; j >= outRect.top && !found; j--) {
            for (int i = 0; i < width && !found; i++) {
                found = Color.alpha(source.getPixel(i, j)) > 0;
                if (found)
                    outRect.bottom = Math.min(j + 1, height);
            }
        }
        return Bitmap.createBitmap(source, outRect.left, outRect.top, outRect.width(), outRect.height());
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update("cropTransparentBorders".getBytes());
    }
}
