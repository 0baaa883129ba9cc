/*
 * Helpers for TextView fonts, colours, and text with matching visibility. Font names are string
 * resources chosen by text style and by whether the default locale's language is Japanese. The
 * text setters take either a parent view to search by id or a TextView directly, and show or hide
 * it through ViewUtils.setViewShown.
 */
package com.jalvator.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public final class TextViewHelper {

    public static String getFontName(Context activity, RebatesTextStyle style) {
        String fontName = null;

        // Only the language is compared, so every Japanese locale, whatever its region, gets the
        // first font set, and every other language gets the second.
        if (Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
            // A null style throws NullPointerException in the switch; default shares REGULAR's
            // branch.
            switch (style) {
                case REGULAR:
                default:
                    fontName = activity.getString(2131952353);
                    break;
                case MEDIUM:
                    fontName = activity.getString(2131952352);
                    break;
                case BOLD:
                    fontName = activity.getString(2131952348);
                    break;
            }

        } else {
            switch (style) {
                case REGULAR:
                default:
                    fontName = activity.getString(2131952359);
                    break;
                case MEDIUM:
                    fontName = activity.getString(2131952358);
                    break;
                case BOLD:
                    fontName = activity.getString(2131952354);
                    break;
            }
        }

        return fontName;
    }

    /**
     * Accepts any View but changes only TextView instances; a null ColorStateList leaves the
     * colour as it was.
     */
    public static void setTextColorFromResource(Context context, View view, int colorId) {
        if (view != null && view instanceof TextView) {
            ColorStateList colorStateList = ContextCompat.getColorStateList(context, colorId);
            if (colorStateList != null) {
                ((TextView) view).setTextColor(colorStateList);
            }
        }
    }

    public static void setTextColorValue(View textView, int colorValue) {
        if (textView != null && textView instanceof TextView) {
            ((TextView) textView).setTextColor(colorValue);
        }
    }

    /**
     * A viewId of 0 does nothing, and a textId of 0 hides the found view. If the found view is not
     * a TextView, the assignment throws ClassCastException.
     */
    public static void setTextResourceOrHide(View view, int viewId, int textId) {
        if (view != null && viewId != 0) {
            TextView textView = view.findViewById(viewId);
            if (textView != null) {
                if (textId != 0) {
                    textView.setText(textId);
                    ViewUtils.setViewShown(textView, true);
                } else {
                    ViewUtils.setViewShown(textView, false);
                }
            }
        }
    }

    /**
     * Unlike setTextResourceOrHide, viewId is not checked for 0; null or empty text hides the view
     * and leaves its old text in place.
     */
    public static void setTextOrHide(View view, int viewId, String text) {
        if (view != null) {
            TextView textView = view.findViewById(viewId);
            if (textView != null) {
                if (!TextUtils.isEmpty(text)) {
                    textView.setText(text);
                    ViewUtils.setViewShown(textView, true);
                } else {
                    ViewUtils.setViewShown(textView, false);
                }
            }
        }
    }


    public enum RebatesTextStyle {
        REGULAR,
        MEDIUM,
        BOLD
    }

    /**
     * Passes checkEmpty as true, so null or empty text hides the view instead of showing it.
     */
    public static void setTextAndShow(TextView textView, CharSequence text) {
       setTextWithVisibility(textView, text, true);
    }

    /**
     * The text is set even when empty; checkEmpty decides whether empty text hides the view or the
     * view is shown regardless.
     */
    public static void setTextWithVisibility(TextView textView, CharSequence text, boolean checkEmpty) {
        if(textView != null) {
            textView.setText(text);

            if (checkEmpty) {
                ViewUtils.setViewShown(textView, !TextUtils.isEmpty(text));
            } else {
                ViewUtils.setViewShown(textView, true);
            }
        }
    }
}
