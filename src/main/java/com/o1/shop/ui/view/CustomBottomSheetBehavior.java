/*
 * A bottom sheet behavior whose dragging can be switched off at run time through touchEnabled.
 * While the flag is false, each touch and nested-scroll callback returns without reaching the base
 * behavior, so the sheet stays where it is.
 */
package com.o1.shop.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Read on each callback, so a change takes effect from the next touch or scroll event.
     */
    public boolean touchEnabled = true;

    public CustomBottomSheetBehavior() {
        super();
    }

    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!touchEnabled) {
            return false;
        } else {
            return super.onInterceptTouchEvent(parent, child, event);
        }
    }
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        if (!touchEnabled) {
            // Leaving consumed untouched means the sheet takes none of the scroll, so a nested
            // scrolling child keeps the whole distance.
            return;
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!touchEnabled) {
            return false;
        } else {
            return super.onTouchEvent(parent, child, event);
        }
    }
}
