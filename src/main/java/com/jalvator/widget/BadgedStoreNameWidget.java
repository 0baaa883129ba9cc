/*
 * TextView that shows a store name; setting the name also zeroes the right padding and keeps the
 * other three sides as they are.
 */
package com.jalvator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BadgedStoreNameWidget
  extends TextView
{
  public BadgedStoreNameWidget(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
  }
  
  public void setStoreInfo(CharSequence storeName)
  {
    setText(storeName);
    setPadding(getPaddingLeft(), getPaddingTop(), 0, getPaddingBottom());
  }
}
