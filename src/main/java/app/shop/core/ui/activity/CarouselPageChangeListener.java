/*
 * Page listener that copies the selected page position into AppStartActivity.pageIndex. Scrolling
 * between pages and scroll state changes are ignored, so pageIndex changes only once a page is
 * selected.
 */
package app.shop.core.ui.activity;

import androidx.viewpager.widget.ViewPager;

import com.o1.shop.ui.activity.AppStartActivity;

/**
 * Keeps the start screen's pageIndex on the carousel page the user is looking at.
 */
public class CarouselPageChangeListener implements ViewPager.OnPageChangeListener {
    public final AppStartActivity activity;

    public CarouselPageChangeListener(AppStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
