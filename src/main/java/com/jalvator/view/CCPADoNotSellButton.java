/*
 * Text button that styles itself in code: padding, text size, elevation and background all come
 * from resources during construction.
 */
package com.jalvator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.jalvator.R;

public final class CCPADoNotSellButton extends TextView {

    public CCPADoNotSellButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        int padding = (int) getResources().getDimension(R.dimen.saver_club_activation_footer_padding);
        int verticalPadding = (int) getResources().getDimension(R.dimen.size_12dp);
        setPadding(padding, verticalPadding, padding, verticalPadding);
        // getDimension already returns pixels, so the size is applied in PX units to avoid scaling
        // it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_fine_print));
        setElevation(getResources().getDimension(R.dimen.elevation));
        setIncludeFontPadding(false);
        // The background drawable is resolved with the current theme so that theme attributes
        // inside it take effect.
        setBackground(getResources().getDrawable(R.drawable.bkg_activation_do_not_sell_onboarding_button, getContext().getTheme()));
    }
}
