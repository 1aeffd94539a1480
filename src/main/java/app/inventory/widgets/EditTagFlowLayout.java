/*
 * A flow container for tag views. onMeasure measures each child and adds up the wrapped line
 * heights to size the view; onLayout regroups the children into rows with the same width rule and
 * places each one. rows and rowHeights are rebuilt by onLayout and keep the grouping of the last
 * layout pass. Spacing comes only from the fixed 4 px per side, not from the children's margin
 * values.
 */
package app.inventory.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays children out left to right and wraps to a new row when a child would pass the padded width.
 * Each child gets a fixed 4 px gap on every side, 8 px per axis.
 */
public class EditTagFlowLayout extends ViewGroup {

    /**
     * Filled only by onLayout; both lists are empty before the first layout.
     */
    public List<List<View>> rows = new ArrayList<>();
    public List<Integer> rowHeights = new ArrayList<>();

    /**
     * Only the code constructor exists, and XML inflation calls the two-argument constructor, so
     * this view is built in code.
     */
    public EditTagFlowLayout(Context context) {
        super(context, null, 0);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet set) {
        // Lets children declared inside this layout carry margin attributes, though placement uses
        // the fixed gaps.
        return new MarginLayoutParams(getContext(), set);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Rows are rebuilt on every layout pass from the current measured sizes.
        rows.clear();
        rowHeights.clear();
        // Wraps against the view's final width, while onMeasure wraps against the width spec's
        // size; the rows match when those two agree.
        int width = getWidth();
        int childCount = getChildCount();
        List<View> currentRow = new ArrayList<>();
        int rowHeight = 0;
        int rowWidth = 0;
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            childAt.getLayoutParams();
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // start a new row when the child no longer fits beside the previous ones
            if (measuredWidth + rowWidth + 4 + 4 > width - getPaddingLeft() - getPaddingRight()) {
                // Edge case: if the very first child alone is too wide, for example 95 px in 100
                // px of room (95 + 8 > 100), an empty row of height 0 is stored here and the child
                // starts the next row; onMeasure adds a 0 line in the same way.
                rowHeights.add(rowHeight);
                rows.add(currentRow);
                // The new row's height starts from this child. Line 326 then keeps the larger
                // value.
                rowHeight = measuredHeight + 4 + 4;
                currentRow = new ArrayList<>();
                rowWidth = 0;
            }
            // Example: with 200 px of room and 90 px children, the first takes 98, the second
            // brings rowWidth to 196, and the third would need 294, so it starts row two.
            rowWidth += measuredWidth + 4 + 4;
            rowHeight = Math.max(rowHeight, measuredHeight + 4 + 4);
            currentRow.add(childAt);
        }
        // Closes the last row; with no children this stores one empty row of height 0.
        rowHeights.add(rowHeight);
        rows.add(currentRow);
        int childLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int size = rows.size();
        for (int row = 0; row < size; row++) {
            List<View> list = rows.get(row);
            int height = rowHeights.get(row);
            for (int position = 0; position < list.size(); position++) {
                View view = list.get(position);
                // 8 is View.GONE. Gone children still count toward row wrapping but take no
                // horizontal space here.
                if (view.getVisibility() != View.GONE) {
                    view.getLayoutParams();
                    // The child sits 4 px inside its slot on both axes, so the first child of a
                    // row starts at the left padding plus 4 and the row's top plus 4.
                    int viewLeft = childLeft + 4;
                    int viewTop = paddingTop + 4;
                    view.layout(viewLeft, viewTop, view.getMeasuredWidth() + viewLeft, view.getMeasuredHeight() + viewTop);
                    // Moves right by the width plus both gaps; a 90 px child puts the next one 98
                    // px further along.
                    childLeft = view.getMeasuredWidth() + 4 + 4 + childLeft;
                }
            }
            // Every row starts again at the left padding.
            childLeft = getPaddingLeft();
            // The next row starts below the tallest child of this row, including its 8 px of gap.
            paddingTop += height;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // size and mode belong to the width spec, size2 and mode2 to the height spec.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size2 = MeasureSpec.getSize(heightMeasureSpec);
        int mode2 = MeasureSpec.getMode(heightMeasureSpec);
        int childCount = getChildCount();
        int lineWidth = 0;
        int maxWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            // Children are measured with the parent's own specs, not reduced by padding or by the
            // space used so far.
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            childAt.getLayoutParams();
            // The added 8 is the same pair of 4 px gaps that onLayout uses.
            int childWidth = childAt.getMeasuredWidth() + 8;
            int childHeight = childAt.getMeasuredHeight() + 8;
            // The wrap limit is the width spec's size, so a width spec of size 0 fails the check
            // for every child and puts each one on its own line.
            int nextWidth = lineWidth + childWidth;
            // Uses the same wrap rule as onLayout, so the measured height matches the rows that
            // get laid out.
            if (nextWidth > size - getPaddingLeft() - getPaddingRight()) {
                // Closing a line records its width and adds its height; the wrapping child then
                // begins the next line alone.
                maxWidth = Math.max(maxWidth, lineWidth);
                totalHeight += lineHeight;
                lineHeight = childHeight;
                lineWidth = childWidth;
            } else {
                lineHeight = Math.max(lineHeight, childHeight);
                lineWidth = nextWidth;
            }
            // The last line is added only inside the loop, so with no children both width and
            // height stay 0 plus padding.
            if (index == childCount - 1) {
                maxWidth = Math.max(lineWidth, maxWidth);
                totalHeight += lineHeight;
            }
        }
        // 1073741824 is MeasureSpec.EXACTLY. Exact sizes are kept as given. Otherwise the widest
        // line plus padding is used, without clamping to an AT_MOST limit.
        int measuredWidth = mode == 1073741824 ? size : getPaddingLeft() + maxWidth + getPaddingRight();
        // Height follows the same rule. For example, lines of 40 and 48 with 10 px top and bottom
        // padding give 108.
        if (mode2 != 1073741824) {
            int paddedHeight = getPaddingTop() + totalHeight;
            size2 = getPaddingBottom() + paddedHeight;
        }
        setMeasuredDimension(measuredWidth, size2);
    }
}
