/*
 * Gives every RecyclerView item the same horizontal gap by setting the left and right offsets of
 * each child to the spacing passed at construction, while top and bottom keep the base class
 * values. For example, with space 8 in a horizontal list, two neighbouring items end up 16 pixels
 * apart.
 */
package com.almevio.paymate.adapter.adapterdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    int space = 0;

    public SimpleDividerItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = this.space;
        outRect.right = this.space;
        parent.getChildLayoutPosition(view);
    }
}
