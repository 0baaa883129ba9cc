/*
 * Glide bitmap transformation that draws the source image centred on a larger rounded rectangle
 * filled with a chosen colour, leaving a border of borderWidth pixels on every side.
 */
package com.jalvator.util.transforms;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedRectBackgroundTransform extends BitmapTransformation {
    public int borderWidth;
    public int cornerRadius;
    public int color;

    /**
     * Dimensions are resolved to pixels once, here, and truncated to int.
     */
    public RoundedRectBackgroundTransform(Resources res, int borderWidthResId, int cornerRadiusResId, int color) {
        this.borderWidth = (int) res.getDimension(borderWidthResId);
        this.cornerRadius = (int) res.getDimension(cornerRadiusResId);
        this.color = color;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // All three settings go into the key, so transforms with different borders, radii or
        // colours are cached separately.
        messageDigest.update(String.format("roundedRectBg[diameter=%d,%d,%d]", borderWidth, cornerRadius, color).getBytes());
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);

        // The canvas grows by twice the border in each direction: a 100x50 source with borderWidth
        // 4 gives a 108x58 background.
        RectF dstRect = new RectF(0, 0, source.getWidth() + 2 * borderWidth, source.getHeight() + 2 * borderWidth);

        Bitmap bg = Bitmap.createBitmap((int) dstRect.width(), (int) dstRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bg);

        canvas.drawRoundRect(dstRect, cornerRadius, cornerRadius, paint);

        // The paint is switched to opaque white so that the source is drawn at full opacity rather
        // than tinted by the background colour's alpha.
        paint.setColor(Color.WHITE);
        canvas.drawBitmap(source, borderWidth, borderWidth, paint);

        return bg;
    }
}
