/*
 * A button whose background drawable and text colour come from the HollowTenantButton XML
 * attributes. Each one falls back to the hollow green background or the commerce primary colour.
 */
package com.jalvator.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.jalvator.R;
import com.jalvator.util.TextViewHelper;

public class HollowTenantButton extends JalvatorButton {
  public HollowTenantButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HollowTenantButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    applyAttributes(context, attrs);
  }

  private void applyAttributes(
    Context context,
    AttributeSet attrs) {
    
    // With no attributes the defaults are applied directly. Otherwise styleable indexes 0 and 1
    // are read, each with the same fallback, and the TypedArray is recycled once the values are
    // read.
    if (attrs == null) {
      applyBackground(context, R.drawable.button_green_hollow_background, ContextCompat.getColor(context, R.color.commerceColorPrimary));
    } else {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HollowTenantButton);
      applyBackground(context, a.getResourceId(0,  R.drawable.button_green_hollow_background), a.getColor(1, ContextCompat.getColor(context, R.color.commerceColorPrimary)));
      a.recycle();
    }
  }

  public final void applyBackground(Context context, int bgResId, int textColor) {
    setBackground(ContextCompat.getDrawable(context, bgResId));
    TextViewHelper.setTextColorValue(this, textColor);
  }
}
