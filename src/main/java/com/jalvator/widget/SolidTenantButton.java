/*
 * A JalvatorButton that themes itself in its constructor with white text and the solid tenant
 * background drawable.
 */
package com.jalvator.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvator.R;
import com.jalvator.util.TextViewHelper;

public class SolidTenantButton extends JalvatorButton {

    public SolidTenantButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    /**
     * Runs after super, so these values replace any text color or background applied while the
     * superclass was constructed.
     */
    private void applyTheme() {
        TextViewHelper.setTextColorFromResource(getContext(), this, R.color.white);
        setBackgroundResource(R.drawable.button_solid_tenant);
    }
}
