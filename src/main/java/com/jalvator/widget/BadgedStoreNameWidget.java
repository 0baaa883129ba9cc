package com.jalvator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BadgedStoreNameWidget
  extends TextView
{
  public BadgedStoreNameWidget(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
  }
  
  public void setStoreInfo(CharSequence paramCharSequence)
  {
    setText(paramCharSequence);
    // Zeroes only the right padding and keeps left, top and bottom, so repeated calls give the
    // same result.
    setPadding(getPaddingLeft(), getPaddingTop(), 0, getPaddingBottom());
  }
}
