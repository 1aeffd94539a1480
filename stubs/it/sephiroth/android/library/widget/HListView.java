// Stand-in for the horizontal list view library (hlistview not served): shows its adapter's views side by side, full
// height, scrolls them sideways with a finger, and reports a tap on one to the item click listener.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {
    private final int touchSlop;
    private ListAdapter adapter;
    private int scrollOffset;
    private int contentWidth;
    private float downX;
    private float lastX;
    private boolean dragging;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        scrollOffset = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // The stub always returns null, while the library can return the view of the selected
        // item.
        return null;
    }

    @Override
    public void setSelection(int position) {
        View child = getChildAt(position);
        if (child != null) scrollTo(child.getLeft() + scrollOffset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        removeAllViewsInLayout();
        if (adapter == null) return;
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        int x = getPaddingLeft() - scrollOffset;
        contentWidth = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every item is built anew on each layout with no convertView, unlike the library,
            // which recycles views and lays out only the visible ones.
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams() != null ? child.getLayoutParams()
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addViewInLayout(child, -1, params, true);
            int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + height);
            x += child.getMeasuredWidth();
            contentWidth += child.getMeasuredWidth();
        }
    }

    private void scrollTo(int offset) {
        int max = Math.max(0, contentWidth - getWidth());
        scrollOffset = Math.max(0, Math.min(max, offset));
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only dragging and tapping are handled here, with no fling, long press or scrollbars as
        // in the library.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) dragging = true;
                if (dragging) scrollTo(scrollOffset - Math.round(event.getX() - lastX));
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (event.getX() >= child.getLeft() && event.getX() < child.getRight()) {
                            performItemClick(child, i, adapter.getItemId(i));
                            break;
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
