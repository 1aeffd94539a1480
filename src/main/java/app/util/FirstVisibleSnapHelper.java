/*
 * LinearSnapHelper variant that lines the snapped item's start edge up with the list's padded
 * start instead of centring it. findSnapView picks the horizontal or vertical OrientationHelper
 * and hands it to pickSnapView, which chooses the first visible item or the one after it.
 * calculateDistanceToFinalSnap then returns the scroll needed to bring that item's start to the
 * padded start. Both helpers are created on first use and then reused, so they stay bound to the
 * layout manager they were first built for.
 */
package app.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class FirstVisibleSnapHelper extends LinearSnapHelper {

    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                              @NonNull View targetView) {
        // Index 0 holds the x scroll and index 1 the y scroll; e.g. a target starting at 120px
        // with 16px padding needs a 104px scroll.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            if (horizontalHelper == null) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            out[0] = horizontalHelper.getDecoratedStart(targetView)
                    - horizontalHelper.getStartAfterPadding();
        } else {
            // An axis that cannot scroll gets zero, so a vertical list never moves sideways.
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            if (verticalHelper == null) {
                verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
            }
            out[1] = verticalHelper.getDecoratedStart(targetView)
                    - verticalHelper.getStartAfterPadding();
        } else {
            out[1] = 0;
        }


        return out;
    }

    // Snaps to the first visible item while at least half of it is shown, otherwise to the next one.
    public final View pickSnapView(@NonNull RecyclerView.LayoutManager layoutManager,
                                   @NonNull OrientationHelper helper) {

        if (layoutManager instanceof LinearLayoutManager) {

            int firstChildPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            int lastChildPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();

            // With the last item fully shown, returning null disables snapping, so the list can
            // rest at its end instead of being pulled back to align the first item.
            boolean isLastItem = (lastChildPosition == (layoutManager.getItemCount() - 1));

            if (firstChildPosition == RecyclerView.NO_POSITION || isLastItem) {
                return null;
            }
            View firstChildView = layoutManager.findViewByPosition(firstChildPosition);
            // Example with a 200px item: an end at 120px passes (120 ≥ 100), so it snaps to that
            // item; an end at 80px fails, so it moves on to the next item.
            if (helper.getDecoratedEnd(firstChildView) >= helper.getDecoratedMeasurement(firstChildView) / 2
                    && helper.getDecoratedEnd(firstChildView) > 0) {

                return firstChildView;

            } else {
                if (((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition()
                        == layoutManager.getItemCount() - 1) {
                    return null;
                } else {
                    // If the next item is not laid out, findViewByPosition returns null and no
                    // snap occurs.
                    return layoutManager.findViewByPosition(firstChildPosition + 1);

                }
            }

        } else {
            return super.findSnapView(layoutManager);

        }
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {

        if (layoutManager instanceof LinearLayoutManager) {

            // Horizontal scrolling is checked first, so a manager that scrolls both ways uses the
            // horizontal helper.
            if (layoutManager.canScrollHorizontally()) {
                if (horizontalHelper == null) {
                    horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
                }

                return pickSnapView(layoutManager, horizontalHelper);

            } else {
                if (verticalHelper == null) {
                    verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
                }
                return pickSnapView(layoutManager, verticalHelper);

            }

        } else {

            return super.findSnapView(layoutManager);

        }
    }
}
