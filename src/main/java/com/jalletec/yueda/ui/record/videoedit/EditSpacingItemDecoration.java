/*
 * Adds space pixels before the first thumbnail and after the one at thumbnailsCount - 1 in a
 * RecyclerView strip; other items get no offset.
 */
package com.jalletec.yueda.ui.record.videoedit;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 缩略图条两端留白
 */
public class EditSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int thumbnailsCount;

    public EditSpacingItemDecoration(int space, int thumbnailsCount) {
        this.space = space;
        this.thumbnailsCount = thumbnailsCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.left = space;
        }
        // With thumbnailsCount 1 both checks hit the one item, so it gets space on both sides.
        if (position == thumbnailsCount - 1) {
            outRect.right = space;
        }
    }
}
