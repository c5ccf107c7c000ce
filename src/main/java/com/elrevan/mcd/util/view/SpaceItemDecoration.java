/*
 * Sets the gaps between items of a linear RecyclerView along one axis. getItemOffsets sends
 * HORIZONTAL lists to applyHorizontalOffsets and every other orientation value to
 * applyVerticalOffsets; the two methods mirror each other, using left/right and top/bottom. Inner
 * edges get half of space, so two neighbours together give about space; the outer edges of the
 * first and last items get firstSpace and lastSpace.
 */
package com.elrevan.mcd.util.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

//Item间距设置
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int firstSpace, lastSpace, space;
    public int orientation;

    /**
     * firstSpace and lastSpace stay 0, so the outer ends get no gap.
     */
    public SpaceItemDecoration(int orientation, int space) {
        this.orientation = orientation;
        this.space = space;
    }

    /**
     * One value serves as both the leading and the trailing end gap.
     */
    public SpaceItemDecoration(int orientation, int space, int firstSpace) {
        this.orientation = orientation;
        this.space = space;
        this.firstSpace = firstSpace;
        this.lastSpace = firstSpace;
    }

    public SpaceItemDecoration(int orientation, int space, int firstSpace, int lastSpace) {
        this.orientation = orientation;
        this.space = space;
        this.firstSpace = firstSpace;
        this.lastSpace = lastSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.HORIZONTAL) {
            applyHorizontalOffsets(outRect, view, parent);
        } else {
            applyVerticalOffsets(outRect, view, parent);
        }
    }

    /**
     * The first branch wins for position 0. The pre-decrement in the second test turns itemCount
     * into the last index, so with 5 items position 4 takes the last-item branch. An odd space
     * loses a pixel: space 9 gives 4 + 4 = 8. The adapter must be set, because getItemCount is
     * called on it.
     */
    public final void applyHorizontalOffsets(Rect outRect, View view, RecyclerView parent) {
        int pos = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        if (pos == 0) {
            outRect.left = 0;
            if (firstSpace > 0)
                outRect.left = firstSpace;
            outRect.right = space / 2;
            // A lone item is also the last one, so its trailing edge is the last item's.
            if (itemCount == 1)
                outRect.right = lastSpace > 0 ? lastSpace : 0;
        } else if (pos == --itemCount) {
            outRect.left = space / 2;
            outRect.right = 0;
            if (lastSpace > 0)
                outRect.right = lastSpace;
        } else {
            outRect.left = space / 2;
            outRect.right = space / 2;
        }
    }

    public final void applyVerticalOffsets(Rect outRect, View view, RecyclerView parent) {
        int pos = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        if (pos == 0) {
            outRect.top = 0;
            if (firstSpace > 0)
                outRect.top = firstSpace;
            outRect.bottom = space / 2;
            if (itemCount == 1)
                outRect.bottom = lastSpace > 0 ? lastSpace : 0;
        } else if (pos == --itemCount) {
            outRect.top = space / 2;
            outRect.bottom = 0;
            if (lastSpace > 0)
                outRect.bottom = lastSpace;
        } else {
            outRect.top = space / 2;
            outRect.bottom = space / 2;
        }
    }

}
