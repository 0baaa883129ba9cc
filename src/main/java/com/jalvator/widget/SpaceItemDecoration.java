package com.jalvator.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a gap of the given pixels between the cells of a grid of spanCount columns: between rows
 * for RecyclerView.VERTICAL (1), between columns for RecyclerView.HORIZONTAL (0).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int space;
    public final int orientation;
    public final int spanCount;

    public SpaceItemDecoration(int space, int orientation, int spanCount) {
        this.space = space;
        this.orientation = orientation;
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            // every row but the first gets the gap above it
            if (position >= spanCount) {
                outRect.top = space;
            }
        } else {
            // the gap is shared out so that every column keeps the same width
            int column = position % spanCount;
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
        }
    }
}
