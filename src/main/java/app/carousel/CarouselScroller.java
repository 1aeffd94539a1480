/*
 * A Scroller that ignores any duration the caller asks for. Every scroll runs for the public
 * duration field instead, which is 600 ms unless it is changed.
 */
package app.carousel;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class CarouselScroller extends Scroller {
    public int duration = 600;

    public CarouselScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    // The requested duration is ignored in favour of the fixed one
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Without this override the four-argument form would use the platform default duration, so
        // it also goes through the field.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
