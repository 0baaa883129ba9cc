package com.jalvator.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An {@link RecyclerView.ItemDecoration} that will offset items in the list by a given value in pixels.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

  public int offset;

  public ItemOffsetDecoration(int offset) {
    this.offset = offset;
  }

  public ItemOffsetDecoration(Context context, int offsetDimen) {
    this(context.getResources().getDimensionPixelSize(offsetDimen));
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    outRect.set(0, offset, 0, offset);
  }

}
