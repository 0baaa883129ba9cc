/*
 * WebView that takes part in nested scrolling as a child, so an enclosing scrolling parent can
 * take vertical drag distance before and after the page scrolls itself. onTouchEvent starts a
 * vertical nested scroll on touch down, splits each move between the parent and the WebView, and
 * stops the nested scroll on up or cancel. The NestedScrollingChild methods delegate to a
 * NestedScrollingChildHelper. lastY and scrollOffset carry gesture state from one touch event to
 * the next.
 */
package com.jalvator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class BrowseScrollableWebView
  extends WebView
  implements NestedScrollingChild
{
  /**
   * Assigned only after the WebView superclass constructor returns, so any delegate called earlier
   * sees null; each method then reports not dispatched or does nothing.
   */
  public NestedScrollingChildHelper childHelper;
  /**
   * Last finger y in view coordinates, corrected for how far the view itself moved during nested
   * scrolling.
   */
  public int lastY;
  /**
   * Total vertical shift of this view in the window during the current gesture; it is added to
   * each event so the WebView sees stable coordinates.
   */
  public int scrollOffset;
  /**
   * Both arrays are reused across move events; onTouchEvent shows which one receives which result.
   */
  public final int[] scrollConsumed = new int[2];
  public final int[] nestedOffsets = new int[2];
  
  public BrowseScrollableWebView(Context context, AttributeSet attrs)
  {
    this(context, attrs, android.R.attr.webViewStyle);
  }
  
  public BrowseScrollableWebView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initNestedScrolling();
  }
  
  public void initNestedScrolling()
  {
    childHelper = new NestedScrollingChildHelper(this);
    setNestedScrollingEnabled(true);
  }
  
  public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed)
  {
    boolean dispatched;
    if ((childHelper != null) && (childHelper.dispatchNestedFling(velocityX, velocityY, consumed))) {
      dispatched = true;
    } else {
      dispatched = false;
    }
    return dispatched;
  }
  
  public boolean dispatchNestedPreFling(float velocityX, float velocityY)
  {
    boolean dispatched;
    if ((childHelper != null) && (childHelper.dispatchNestedPreFling(velocityX, velocityY))) {
      dispatched = true;
    } else {
      dispatched = false;
    }
    return dispatched;
  }
  
  public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow)
  {
    boolean dispatched;
    if ((childHelper != null) && (childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow))) {
      dispatched = true;
    } else {
      dispatched = false;
    }
    return dispatched;
  }
  
  public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow)
  {
    boolean dispatched;
    if ((childHelper != null) && (childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow))) {
      dispatched = true;
    } else {
      dispatched = false;
    }
    return dispatched;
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
  public boolean onTouchEvent(MotionEvent event)
  {
    // Works on a copy so that the offsetLocation calls below do not shift the event the caller
    // holds.
    event = MotionEvent.obtain(event);
    int action = MotionEventCompat.getActionMasked(event);
    if (action == MotionEvent.ACTION_DOWN) {
      scrollOffset = 0;
    }
    int y = (int)event.getY();
    event.offsetLocation(0.0F, scrollOffset);
    boolean handled = false;
    // Any action other than ACTION_DOWN, ACTION_MOVE, ACTION_UP or ACTION_CANCEL goes straight to
    // the WebView.
    if (action != MotionEvent.ACTION_DOWN) {
      if (action != MotionEvent.ACTION_MOVE)
      {
        if ((action != MotionEvent.ACTION_UP) && (action != MotionEvent.ACTION_CANCEL)) {
          return super.onTouchEvent(event);
        }
      }
      else
      {
        int deltaY = lastY - y;
        // nestedOffsets receives the distance the parent consumed, and scrollConsumed receives the
        // view's shift in the window. Example: lastY 500 and y 480 give deltaY 20; if the parent
        // takes 15, deltaY becomes 5, and only that remainder is reported as unconsumed below.
        if (dispatchNestedPreScroll(0, deltaY, nestedOffsets, scrollConsumed))
        {
          deltaY -= nestedOffsets[1];
          lastY = (y - scrollConsumed[1]);
          event.offsetLocation(0.0F, -scrollConsumed[1]);
          scrollOffset += scrollConsumed[1];
        }
        handled = super.onTouchEvent(event);
        // Reports the window shift as consumed and the remainder as unconsumed, so the parent can
        // take what the WebView did not use; the event, scrollOffset and lastY are then corrected
        // by the new shift.
        if (dispatchNestedScroll(0, scrollConsumed[1], 0, deltaY, scrollConsumed))
        {
          event.offsetLocation(0.0F, scrollConsumed[1]);
          scrollOffset += scrollConsumed[1];
          lastY -= scrollConsumed[1];
        }
        return handled;
      }
      // When action is ACTION_UP or ACTION_CANCEL, the WebView sees the event first, then the
      // nested scroll stops.
      handled = super.onTouchEvent(event);
      stopNestedScroll();
    }
    else
    {
      // When action is ACTION_DOWN, scrollOffset was reset above and lastY anchors the first move.
      handled = super.onTouchEvent(event);
      lastY = y;
      startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
    }
    return handled;
  }
  
  public void setNestedScrollingEnabled(boolean enabled)
  {
    if (childHelper != null) {
      childHelper.setNestedScrollingEnabled(enabled);
    }
  }
  
  public boolean startNestedScroll(int axes)
  {
    boolean started;
    if ((childHelper != null) && (childHelper.startNestedScroll(axes))) {
      started = true;
    } else {
      started = false;
    }
    return started;
  }
  
  public void stopNestedScroll()
  {
    if (childHelper != null) {
      childHelper.stopNestedScroll();
    }
  }
}
