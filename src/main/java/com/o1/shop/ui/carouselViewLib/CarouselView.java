/*
 * Builds a ViewPager and a row of dots in code, then replaces the pager's scroller through
 * reflection. setPageCount installs a new adapter, rebuilds the dots and restarts the timer. The
 * adapter's pages come from viewListener, so it has to be set before the page count. The Timer's
 * AutoScrollTask runs off the main thread and posts CarouselAdvancer onto the pager. The timer
 * stops when the view leaves the window and starts again when it returns.
 */
package com.o1.shop.ui.carouselViewLib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import app.carousel.BannerClickCallback;
import app.carousel.BannerViewFactory;
import app.carousel.CarouselAdvancer;
import app.carousel.CarouselScroller;

/**
 * Banner carousel: a ViewPager whose pages come from a BannerViewFactory, a row of dots for the
 * current page, and an auto-slide every slideInterval ms (moved by CarouselAdvancer).
 */
public class CarouselView extends FrameLayout {

    /**
     * In milliseconds, so pages move every 3.5 s by default.
     */
    public static final int DEFAULT_SLIDE_INTERVAL = 3500;

    public final ViewPager viewPager;
    public final LinearLayout indicator;
    public boolean looping = true;
    public int slideInterval = DEFAULT_SLIDE_INTERVAL;
    /**
     * Sets the adapter's count and the number of dots, and decides whether the timer runs.
     */
    public int pageCount;
    public BannerViewFactory viewListener;
    public BannerClickCallback imageClickListener;
    public Timer swipeTimer;
    public AutoScrollTask swipeTask;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Gives the pager its own id, so it can save and restore its state.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(8);
        indicator.setPadding(padding, padding, padding, padding);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Recolours the dots on every page change, whether swiped by hand or moved by the
                // timer.
                updateIndicator(position);
            }
        });
        setScrollerDuration();
    }

    /**
     * Slows the page change down to CarouselScroller's duration; the pager keeps its own scroller
     * when its field can't be reached.
     */
    private void setScrollerDuration() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            // Page changes then ease out through a DecelerateInterpolator.
            scroller.set(viewPager, new CarouselScroller(getContext(), new DecelerateInterpolator()));
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Set after the view listener: builds the pages and restarts the auto-slide.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // instantiateItem calls viewListener with no null check, so the view listener must already
        // be set.
        viewPager.setAdapter(new CarouselPagerAdapter());
        buildIndicator();
        playCarousel();
    }

    public void setViewListener(BannerViewFactory viewListener) {
        this.viewListener = viewListener;
    }

    public void setImageClickListener(BannerClickCallback imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setCustomOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public int getSlideInterval() {
        return slideInterval;
    }

    public void setSlideInterval(int slideInterval) {
        this.slideInterval = slideInterval;
        // Restarts the timer so that the new interval applies at once.
        playCarousel();
    }

    public void setIndicatorVisibility(int visibility) {
        indicator.setVisibility(visibility);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    /**
     * Starts the auto-slide again from now; with no pages, or an interval of 0, it stays stopped.
     */
    public void playCarousel() {
        // The old timer is stopped first, so two never run together. A single page also stays
        // still. The first slide comes one full interval after this call and then repeats at that
        // interval, at 3500, 7000 ms and so on.
        pauseCarousel();
        if (pageCount > 1 && slideInterval > 0) {
            swipeTimer = new Timer();
            swipeTask = new AutoScrollTask(this);
            swipeTimer.schedule(swipeTask, slideInterval, slideInterval);
        }
    }

    public void pauseCarousel() {
        // A cancelled Timer cannot be scheduled again, which is why playCarousel always creates a
        // new one.
        if (swipeTask != null) swipeTask.cancel();
        if (swipeTimer != null) swipeTimer.cancel();
        swipeTask = null;
        swipeTimer = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Keeps a detached view from going on posting slides.
        pauseCarousel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts again only when no timer is running, for example after a detach.
        if (swipeTimer == null) playCarousel();
    }

    private void buildIndicator() {
        // Old dots are removed, then one 8 dp dot with 3 dp side margins is added for each page.
        indicator.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(dot, params);
        }
        // Setting the adapter does not call onPageSelected, so the current dot is coloured here.
        updateIndicator(viewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot's background is the GradientDrawable set in buildIndicator, so the cast
            // holds.
            GradientDrawable shape = (GradientDrawable) indicator.getChildAt(i).getBackground();
            shape.setColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels and rounds: at density 2.75, 8 dp becomes 22 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Timer task of the auto-slide: moves the pager on the main thread.
     */
    public static class AutoScrollTask extends TimerTask {
        public final CarouselView carouselView;

        public AutoScrollTask(CarouselView carouselView) {
            this.carouselView = carouselView;
        }

        @Override
        public void run() {
            // run() is called on the Timer's own thread, and views may only be touched on the main
            // thread, so the move is posted to the pager.
            carouselView.viewPager.post(new CarouselAdvancer(this));
        }
    }

    private class CarouselPagerAdapter extends PagerAdapter {
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View page = viewListener.createView(position);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click listener is read when the page is tapped, so one set after the
                    // pages were built still receives the tap, along with the page's position.
                    if (imageClickListener != null) imageClickListener.onImageClick(position);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page view is itself the key object returned by instantiateItem.
            return view == object;
        }
    }
}
