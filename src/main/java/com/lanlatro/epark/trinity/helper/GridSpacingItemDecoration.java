/*
 * Splits one spacing between neighbouring cells so all columns keep an equal width: each side gets
 * a share based on the column index. When inDp is set, the spacing is converted from dp on every
 * call, and non-grid layouts count as one column.
 */
package com.lanlatro.epark.trinity.helper;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格条目间距。spanCount 用于 GridLayoutManager，其它布局按单列处理。
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;
    private final boolean includeEdge;
    private final boolean inDp;

    /**
     * @param spacing     间距
     * @param spanCount   列数
     * @param includeEdge 四周是否也留间距
     * @param inDp        spacing 的单位是否为 dp（否则为 px）
     */
    public GridSpacingItemDecoration(int spacing, int spanCount, boolean includeEdge, boolean inDp) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
        this.inDp = inDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = inDp ? (int) (spacing * parent.getResources().getDisplayMetrics().density + 0.5f) : spacing;
        // A non-positive spanCount is raised to 1, which avoids a modulo by zero.
        int spans = parent.getLayoutManager() instanceof GridLayoutManager ? Math.max(spanCount, 1) : 1;
        int position = parent.getChildAdapterPosition(view);
        int column = position % spans;
        if (includeEdge) {
            // Example with spacing 12 and 3 columns: left/right come out as 12/4, 8/8 and 4/12.
            // The outer edges get 12 and each inner gap gets 4 + 8 = 12.
            outRect.left = space - column * space / spans;
            outRect.right = (column + 1) * space / spans;
            outRect.top = position < spans ? space : 0;
            outRect.bottom = space;
        } else {
            // Without edges, the same case gives 0/8, 4/4 and 8/0. Inner gaps are still 12, the
            // outer edges are 0, and only rows after the first get a top gap.
            outRect.left = column * space / spans;
            outRect.right = space - (column + 1) * space / spans;
            outRect.top = position >= spans ? space : 0;
        }
    }
}
