/*
 * Activity base that acts as a ViewPager page-change listener, keeping a row of dot images and a
 * pair of arrow images in step with the selected page. Only onPageSelected does any work: it
 * records the page in currentPage, repaints every dot and then sets which arrows show from the
 * adapter's page count.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.o1.dash101.R;

import app.ui.adapter.ImagePagerAdapter;

/**
 * Abstract base activity with dot-pager navigation.
 */
public abstract class DotPagerBaseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public LinearLayout dotsContainer;
    public ImageView[] dots;
    /**
     * Number of entries of dots that onPageSelected walks, so it must not exceed dots.length
     * whenever dots is non-null.
     */
    public int dotCount;
    public int currentPage;
    /**
     * Read only when both arrows are non-null; its getCount decides which arrows show.
     */
    public ImagePagerAdapter pagerAdapter;
    public ImageView prevArrow;
    public ImageView nextArrow;
    public ViewPager viewPager;

    public DotPagerBaseActivity() {
        getClass().getSimpleName();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pageIndex) {
        currentPage = pageIndex;
        // Every dot is first reset to the unselected drawable so the previously selected one loses
        // its highlight; null entries are skipped.
        for (int i = 0; i < dotCount; i++) {
            if (dots != null && dots[i] != null) {
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot_2));
            }
        }
        // pageIndex must be a valid index into dots whenever dots is non-null.
        if (dots != null && dots[pageIndex] != null)
            dots[pageIndex].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
        if (prevArrow != null && nextArrow != null) {
            // With a single page both arrows are hidden. With four pages, page 0 shows only next,
            // page 3 only prev, and pages 1 and 2 show both.
            if (pagerAdapter.getCount() > 1) {
                if (currentPage == 0) {
                    nextArrow.setVisibility(View.VISIBLE);
                    prevArrow.setVisibility(View.GONE);
                } else if (currentPage == pagerAdapter.getCount() - 1) {
                    prevArrow.setVisibility(View.VISIBLE);
                    nextArrow.setVisibility(View.GONE);
                } else {
                    nextArrow.setVisibility(View.VISIBLE);
                    prevArrow.setVisibility(View.VISIBLE);
                }
            } else {
                nextArrow.setVisibility(View.GONE);
                prevArrow.setVisibility(View.GONE);
            }
        }
    }
}
