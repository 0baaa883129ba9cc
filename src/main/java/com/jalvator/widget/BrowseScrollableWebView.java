package com.jalvator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * WebView that shares vertical drags with a nested scrolling parent through
 * NestedScrollingChildHelper.
 */
public class BrowseScrollableWebView
  extends WebView
  implements NestedScrollingChild
{
  /**
   * Every delegate checks for null because overridable methods called from the superclass
   * constructor run before childHelper is assigned.
   */
  public NestedScrollingChildHelper childHelper;
  public int lastY;
  public int scrollOffset;
  /**
   * Reused out-arrays for consumed distance and window offset; index 1 holds the vertical value.
   */
  public final int[] scrollConsumed = new int[2];
  public final int[] nestedOffsets = new int[2];
  
  public BrowseScrollableWebView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, android.R.attr.webViewStyle);
  }
  
  public BrowseScrollableWebView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initNestedScrolling();
  }
  
  public void initNestedScrolling()
  {
    childHelper = new NestedScrollingChildHelper(this);
    setNestedScrollingEnabled(true);
  }
  
  public boolean dispatchNestedFling(float paramFloat1, float paramFloat2, boolean paramBoolean)
  {
    boolean bool;
    if ((childHelper != null) && (childHelper.dispatchNestedFling(paramFloat1, paramFloat2, paramBoolean))) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }
  
  public boolean dispatchNestedPreFling(float paramFloat1, float paramFloat2)
  {
    boolean bool;
    if ((childHelper != null) && (childHelper.dispatchNestedPreFling(paramFloat1, paramFloat2))) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }
  
  public boolean dispatchNestedPreScroll(int paramInt1, int paramInt2, int[] paramArrayOfInt1, int[] paramArrayOfInt2)
  {
    boolean bool;
    if ((childHelper != null) && (childHelper.dispatchNestedPreScroll(paramInt1, paramInt2, paramArrayOfInt1, paramArrayOfInt2))) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }
  
  public boolean dispatchNestedScroll(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int[] paramArrayOfInt)
  {
    boolean bool;
    if ((childHelper != null) && (childHelper.dispatchNestedScroll(paramInt1, paramInt2, paramInt3, paramInt4, paramArrayOfInt))) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }
  
  public boolean hasNestedScrollingParent()
  {
    return (childHelper != null) && (childHelper.hasNestedScrollingParent());
  }
  
  public boolean isNestedScrollingEnabled()
  {
    return (childHelper != null) && (childHelper.isNestedScrollingEnabled());
  }
  
  // Lets the nested scrolling parent consume vertical drags before and after the web view scrolls
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // Works on a copy so the location offsets below don't change the caller's event.
    paramMotionEvent = MotionEvent.obtain(paramMotionEvent);
    int i = MotionEventCompat.getActionMasked(paramMotionEvent);
    if (i == MotionEvent.ACTION_DOWN) {
      scrollOffset = 0;
    }
    int k = (int)paramMotionEvent.getY();
    // scrollOffset is the total the parent has taken during this gesture; adding it keeps
    // coordinates stable while the view moves under the finger.
    paramMotionEvent.offsetLocation(0.0F, scrollOffset);
    boolean bool = false;
    // Any i other than ACTION_DOWN, ACTION_MOVE, ACTION_UP or ACTION_CANCEL goes straight to the
    // WebView.
    if (i != MotionEvent.ACTION_DOWN) {
      if (i != MotionEvent.ACTION_MOVE)
      {
        if ((i != MotionEvent.ACTION_UP) && (i != MotionEvent.ACTION_CANCEL)) {
          return super.onTouchEvent(paramMotionEvent);
        }
      }
      else
      {
        // Positive when y decreases. For example, lastY 500 and y 480 give 20. If the parent
        // consumes 8, lastY becomes 472, the event shifts by -8 and scrollOffset grows by 8.
        int m = lastY - k;
        if (dispatchNestedPreScroll(0, m, nestedOffsets, scrollConsumed))
        {
          m -= nestedOffsets[1];
          lastY = (k - scrollConsumed[1]);
          paramMotionEvent.offsetLocation(0.0F, -scrollConsumed[1]);
          scrollOffset += scrollConsumed[1];
        }
        bool = super.onTouchEvent(paramMotionEvent);
        // scrollConsumed is passed as the offset out-array. After this call its [1] is the
        // parent's shift, which is applied to the event, scrollOffset and lastY.
        if (dispatchNestedScroll(0, scrollConsumed[1], 0, m, scrollConsumed))
        {
          paramMotionEvent.offsetLocation(0.0F, scrollConsumed[1]);
          scrollOffset += scrollConsumed[1];
          lastY -= scrollConsumed[1];
        }
        return bool;
      }
      // When i is ACTION_UP or ACTION_CANCEL, the WebView sees the event first, then the nested
      // scroll stops.
      bool = super.onTouchEvent(paramMotionEvent);
      stopNestedScroll();
    }
    else
    {
      // When i is ACTION_DOWN, scrollOffset was reset above and lastY anchors the first move.
      bool = super.onTouchEvent(paramMotionEvent);
      lastY = k;
      startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
    }
    return bool;
  }
  
  public void setNestedScrollingEnabled(boolean paramBoolean)
  {
    if (childHelper != null) {
      childHelper.setNestedScrollingEnabled(paramBoolean);
    }
  }
  
  public boolean startNestedScroll(int paramInt)
  {
    boolean bool;
    if ((childHelper != null) && (childHelper.startNestedScroll(paramInt))) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }
  
  public void stopNestedScroll()
  {
    if (childHelper != null) {
      childHelper.stopNestedScroll();
    }
  }
}
