/*
 * On each touch down, hides a one-time tip on the product management screen and records that it
 * has been shown, then scrolls as usual.
 */
package com.o1.shop.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import app.core.bundle.UiUtils;
import app.util.AppPreferences;

import com.o1.shop.ui.activity.StoreProductManagementActivity;

public class CustomNestedScrollView extends NestedScrollView {

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The listener set through setTouchListenertoCancelTip is cast to
            // StoreProductManagementActivity to read showingTip and its tipView. The preference is
            // saved on every touch down while showingTip is true.
            StoreProductManagementActivity activity = (StoreProductManagementActivity) cancelTipListener;
            if (activity.showingTip) {
                UiUtils.saveBooleanPreference(AppPreferences.getInstance(activity).preferences, "PREF_TIP_SHOWN_ONE_TIME", true);
                if (activity.tipView.getVisibility() == VISIBLE) {
                    activity.tipView.setVisibility(GONE);
                }
            }
        }
        // Interception is always left to the base class, so dismissing the tip does not change
        // scrolling.
        return super.onInterceptTouchEvent(ev);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchCancelListener cancelTipListener;

    public interface TouchCancelListener {
    }

    public void setTouchListenertoCancelTip(final TouchCancelListener aTouchListener) {
        cancelTipListener = aTouchListener;
    }
}
