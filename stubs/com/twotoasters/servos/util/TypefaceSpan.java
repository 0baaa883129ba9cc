// Stand-in for TwoToasters' servos TypefaceSpan (not served by any registry): draws text in a font loaded from the app's assets by its path.
package com.twotoasters.servos.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import java.util.HashMap;
import java.util.Map;

/**
 * The font name is an asset path, the same one Calligraphy and Typeface.createFromAsset take.
 * Each font is loaded once.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private final Typeface typeface;

    public TypefaceSpan(Context context, String fontName) {
        synchronized (CACHE) {
            Typeface loaded = CACHE.get(fontName);
            if (loaded == null) {
                loaded = Typeface.createFromAsset(context.getApplicationContext().getAssets(), fontName);
                CACHE.put(fontName, loaded);
            }
            typeface = loaded;
        }
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
