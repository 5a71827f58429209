/*
 * Gives every RecyclerView item half the spacing on each side and the full spacing below, with no
 * top offset.
 */
package com.app.tpdd.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 条目间距。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adjacent items each add space/2, so the gap between them is about space: 10 gives 5 plus
        // 5, while odd values lose one to integer division, 9 giving 4 plus 4.
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.bottom = space;
    }
}
