/*
 * Moves the carousel's pager forward by one page each time it runs, wrapping from the last page
 * back to the first. It reads the page count, the current item and the looping flag from the
 * carousel reached through its owner task.
 */
package app.carousel;

import com.o1.shop.ui.carouselViewLib.CarouselView;

public final class CarouselAdvancer implements Runnable {

    public final CarouselView.AutoScrollTask owner;

    public CarouselAdvancer(CarouselView.AutoScrollTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int pageCount = this.owner.carouselView.getPageCount();
        // The modulo wraps past the end: with 4 pages and current item 3, (3 + 1) % 4 gives 0; a
        // page count of zero would throw ArithmeticException.
        int nextItem = (this.owner.carouselView.viewPager.getCurrentItem() + 1) % pageCount;
        // Jumping back to the first page is only animated when looping is enabled
        boolean smoothScroll;
        if (nextItem == 0) {
            smoothScroll = this.owner.carouselView.looping;
        } else {
            smoothScroll = true;
        }

        this.owner.carouselView.viewPager.setCurrentItem(nextItem, smoothScroll);
    }
}
