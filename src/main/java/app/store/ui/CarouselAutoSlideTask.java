/*
 * A TimerTask that flips a fragment's illustration pager between its first two pages on each run:
 * page 0 goes to 1, and any other page goes back to 0.
 */
package app.store.ui;

import java.util.TimerTask;

public class CarouselAutoSlideTask extends TimerTask {
    public final InstagramFeatureFragment carousel;

    public CarouselAutoSlideTask(InstagramFeatureFragment carousel) {
        this.carousel = carousel;
    }

    @Override
    public void run() {
        int currentItem = carousel.illustrationPager.getCurrentItem();
        if (currentItem == 0) {
            carousel.illustrationPager.setCurrentItem(1);
        } else {
            carousel.illustrationPager.setCurrentItem(0);
        }
    }
}
