package com.jalvator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager which will wrap its height to the height of the tallest child
 *
 * If other views in a layout can then be used to occupy the rest of the space,
 * above or below the ViewPager
 */
public class HeightWrappingViewPager extends ViewPager {
  public HeightWrappingViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int mode = MeasureSpec.getMode(heightMeasureSpec);
    // Unspecified means that the ViewPager is in a ScrollView WRAP_CONTENT.
    // At Most means that the ViewPager is not in a ScrollView WRAP_CONTENT.
    if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {

      // super has to be called in the beginning so the child views can be initialized.
      int width = getMeasuredWidth();
      int height = getMeasuredHeight();

      int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
      int maxHeight = 0;
      int count = getChildCount();
      if (count > 0) {
        for (int i = 0; i < count; i++) {
          View child = getChildAt(i);
          child.measure(widthSpec,MeasureSpec.makeMeasureSpec(height, mode));
          int h = child.getMeasuredHeight();
          if (h > maxHeight) maxHeight = h;
        }
        height = maxHeight;
      }

      int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

      super.onMeasure(widthSpec, heightSpec);
    }
  }
}
