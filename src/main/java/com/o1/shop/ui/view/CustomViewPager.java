/*
 * A ViewPager whose swiping can be turned off. While swipingAllowed is false, touches are neither
 * intercepted nor handled, and the base paging logic is not called.
 */
package com.o1.shop.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public boolean swipingAllowed = true;

    public CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The short-circuit skips super entirely while swiping is disallowed.
        return swipingAllowed && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipingAllowed && super.onTouchEvent(event);
    }

    public void setSwipingAllowed(final boolean swipingAllowed) {
        this.swipingAllowed = swipingAllowed;
    }
}
