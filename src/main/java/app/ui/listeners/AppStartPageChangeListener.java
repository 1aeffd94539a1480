/*
 * Watches the AppStartActivity pager and reacts only to page selection. Scroll progress and scroll
 * state callbacks are left empty.
 */
package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.o1.shop.ui.activity.AppStartActivity;

public class AppStartPageChangeListener implements ViewPager.OnPageChangeListener {
    public final AppStartActivity activity;

    public AppStartPageChangeListener(AppStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Only selecting index 3 calls shakeThenNavigate(3000L). Selecting pages 0 to 2, or any
        // other index, does nothing.
        if (i == 3) {
            activity.shakeThenNavigate(3000L);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
