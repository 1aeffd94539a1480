/*
 * Scrolls a ScrollView vertically to the target view's bottom edge, measured within the view's
 * parent, then focuses the view. Focus is cleared first, so requestFocus still acts when the view
 * already has focus.
 */
package app.util;

import android.view.View;
import android.widget.ScrollView;

public class ScrollToViewRunnable implements Runnable {
    public final ScrollView scrollView;
    public final View toFocusOnView;

    public ScrollToViewRunnable(ScrollView scrollView, View toFocusOnView) {
        this.scrollView = scrollView;
        this.toFocusOnView = toFocusOnView;
    }

    @Override
    public void run() {
        scrollView.scrollTo(0, toFocusOnView.getBottom());
        if (toFocusOnView.hasFocus()) {
            toFocusOnView.clearFocus();
        }
        toFocusOnView.requestFocus();
    }
}
