/*
 * Gives a RecyclerView grid even horizontal gaps between columns and a top gap on every row after
 * the first.
 */
package com.elrevan.mcd.util.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing, topSpacing;

    public GridSpaceItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = spacing;
    }

    public GridSpaceItemDecoration(int spanCount, int spacing, int topSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        computeOffsets(outRect, view, parent);
    }

    public final void computeOffsets(Rect outRect, View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        if (spacing > 0) {
            int column = position % spanCount;

            // With spanCount 3 and spacing 30, columns get left/right of 0/20, 10/10 and 20/0, so
            // every column gives up 20 and the outer edges stay flush.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
        // Positions below spanCount form the first row, which gets no top gap.
        if (topSpacing > 0 && position >= spanCount) {
            outRect.top = topSpacing;
        }
    }
}
