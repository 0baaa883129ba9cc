/*
 * A container that inflates a single JalvatorButton, binds it through ButterKnife and styles it
 * with white text on the solid tenant background, with setters for its text and one-sided
 * drawables.
 */
package com.jalvator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;

import com.jalvator.R;
import com.jalvator.util.TextViewHelper;

public class SolidTenantDrawableButton extends JalvatorButtonView {

    public JalvatorButton button;


    public SolidTenantDrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.button_solid_tenant_drawable, this);
        // Must follow inflate, because the injector looks the button up among the inflated views;
        // button stays null until this runs.
        ButterKnife.inject(this);

        TextViewHelper.setTextColorFromResource(getContext(), button, R.color.white);
        setBackgroundResource(R.drawable.button_solid_tenant);
    }

    /**
     * Sets only the left drawable and clears every other side, including one set by
     * setButtonDrawableRight.
     */
    public void setButtonDrawableLeft(int resId) {
        button.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setButtonDrawableRight(int resId) {
        button.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setButtonText(@StringRes int resId) {
        button.setText(resId);
    }

    public void setCustomBackgroundResource(@DrawableRes int resid) {
        setBackgroundResource(resid);
    }
}
