/*
 * Hooks a draw listener onto the decor view of each activity passed to a(...), unless a first
 * frame has already been seen. On a draw, the listener hands Util.u a task that calls
 * HardwareConfigState.b().h(), sets flag b, removes that listener from its own decor view and
 * empties set a. Once b is true, a(...) returns at once, so no new listeners are added.
 */
package com.bumptech.glide.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

final class FirstFrameWaiter implements FrameWaiter {
  /**
   * Activities that already have a listener. Keys are weak, so a finished activity can still be
   * collected. Because add returns false for a duplicate, an activity is hooked at most once until
   * the set is cleared.
   */
  public final Set<Activity> a =
      Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
  /**
   * Volatile, so the write made by the draw task is seen by later a(...) calls on any thread.
   */
  public volatile boolean b;

  public FirstFrameWaiter() {
  }

  public static void b(View view, ViewTreeObserver.OnDrawListener listener) {
    view.getViewTreeObserver().removeOnDrawListener(listener);
  }

  @Override
  public void a(final Activity activity) {
    if (b) {
      return;
    }

    if (!a.add(activity)) {
      return;
    }

    final View decorView = activity.getWindow().getDecorView();
    final ViewTreeObserver.OnDrawListener listener =
        new ViewTreeObserver.OnDrawListener() {
          @Override
          public void onDraw() {
            final ViewTreeObserver.OnDrawListener drawListener = this;
            // Marks the first frame as drawn, then detaches this listener.
            Util.u(
              new Runnable() {
                @Override
                public void run() {
                  HardwareConfigState.b().h();
                  FirstFrameWaiter.this.b = true;
                  FirstFrameWaiter.b(decorView, drawListener);
                  FirstFrameWaiter.this.a.clear();
                }
              });
          }
        };

    decorView.getViewTreeObserver().addOnDrawListener(listener);
  }
}
