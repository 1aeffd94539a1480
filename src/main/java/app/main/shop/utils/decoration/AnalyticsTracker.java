/*
 * RecyclerView item decoration that gives every item the same left, top, right and bottom offsets,
 * converted once from dimension resources to pixels in the constructor. Its constructor order
 * differs from ItemSpacingDecoration's left, top, right, bottom, so arguments cannot be moved
 * between the two as they are.
 */
package app.main.shop.utils.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration that gives every row the same margins, read from four dimension resources in
 * the order left, right, top, bottom.
 */
public class AnalyticsTracker extends RecyclerView.ItemDecoration {
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    public AnalyticsTracker(Context context, @DimenRes int left, @DimenRes int right, @DimenRes int top, @DimenRes int bottom) {
        // getDimensionPixelSize rounds to whole pixels and never turns a non-zero dimension into
        // 0.
        this.left = context.getResources().getDimensionPixelSize(left);
        this.right = context.getResources().getDimensionPixelSize(right);
        this.top = context.getResources().getDimensionPixelSize(top);
        this.bottom = context.getResources().getDimensionPixelSize(bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rect.set takes left, top, right, bottom, which is not the order the constructor receives
        // them in.
        outRect.set(left, top, right, bottom);
    }
}
