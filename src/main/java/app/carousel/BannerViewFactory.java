/*
 * Maps a carousel position to the view shown at that position.
 */
package app.carousel;

import android.view.View;

/**
 * Builds the page a CarouselView shows at a position.
 */
public interface BannerViewFactory {

    View createView(int position);
}
