/*
 * Converts the dp values to pixels on every call. Each item gets side padding and a bottom gap,
 * and only the first item gets a top gap, so items are evenly separated.
 */
package com.lanlatro.epark.trinity.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向列表的条目间距（dp）：条目之间与首条之上留 space，左右各留 side
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int side;

    public SpacesItemDecoration(int space, int side) {
        this.space = space;
        this.side = side;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = parent.getResources().getDisplayMetrics().density;
        // Rounded to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px.
        int spacePx = (int) (space * density + 0.5f);
        int sidePx = (int) (side * density + 0.5f);
        outRect.left = sidePx;
        outRect.right = sidePx;
        // The top gap goes only on position 0; every other gap comes from the bottom of the item
        // above.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? spacePx : 0;
        outRect.bottom = spacePx;
    }
}
