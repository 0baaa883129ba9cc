/*
 * Image span that enlarges the line's font metrics so that an image taller than the text sits
 * vertically centered on it. Its drawable is cached through a weak reference.
 */
package com.jalvator.view;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {

    public WeakReference<Drawable> cachedDrawableRef;
    public int fontDescent = 0;
    public int extraHeight = 0;

    public CenteredImageSpan(Drawable b) {
        this(b, ALIGN_BOTTOM);
    }

    public CenteredImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    /**
     * Returns the cached drawable while the weak reference still holds it; otherwise it calls
     * getDrawable() again and caches the result.
     */
    public final Drawable getCachedDrawable() {
        Drawable drawable = null;
        if (cachedDrawableRef != null) {
            drawable = cachedDrawableRef.get();
        }

        if (drawable == null) {
            drawable = getDrawable();
            cachedDrawableRef = new WeakReference<>(drawable);
        }

        return drawable;
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect b = getCachedDrawable().getBounds();
        if (fm != null) {
            // Worked case: with bounds bottom 60, ascent -40 and descent 10, the text height is 50
            // and extraHeight is 10. Descent becomes 15, and top and ascent become -45, giving a
            // 60 px line split 5 px above and 5 px below the text. When the image is shorter than
            // the text, the values from the last taller case are reused, or 0 before any such
            // case.
            if (b.bottom - (fm.descent - fm.ascent) >= 0) {
                fontDescent = fm.descent;
                extraHeight = b.bottom - (fm.descent - fm.ascent);
            }
            fm.descent = fontDescent + extraHeight / 2; // make it centered
            fm.bottom = fm.descent;
            fm.top = fm.ascent = -b.bottom + fm.descent;
        }
        // The span's width is the right edge of the drawable's bounds.
        return b.right;
    }

}
