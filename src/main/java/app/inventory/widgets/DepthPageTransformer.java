/*
 * ViewPager calls transformPage for each visible page while scrolling, passing its offset from the
 * current page: 0 is centred, and -1 and 1 are one full page to either side. Pages within one page
 * of the centre are scaled, pulled toward the middle and faded by their distance. Pages farther
 * out are only made fully transparent.
 */
package app.inventory.widgets;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks and fades the pages beside the current one.
 */

public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.92f;
    private static final float MAX_SCALE = 1;
    private static final float MIN_ALPHA = 0.8f;
    private static final float MAX_ALPHA = 1;

    @Override
    public void transformPage(View view, float position) {

        float scale;
        float alpha;

        float viewWidth = view.getWidth();
        float viewHeight = view.getHeight();

        if (position < -1) { // [-Infinity,-1)

            // Scale and translation are not touched here, so such a page keeps whatever values it
            // last got; only alpha changes.
            alpha = 0f;

        } else {

            if (position <= 1) { // [-1,1]

                // Scale falls one-for-one with distance but is clamped at 0.92. Position 0.05
                // gives 0.95, and any page at 0.08 or more from centre is already at minimum size.
                scale = Math.max(MIN_SCALE, MAX_SCALE - Math.abs(position));
                // Half the height and half the width the page lost by shrinking, used to shift it
                // sideways.
                float offsetY = viewHeight * (MAX_SCALE - scale) / 2;
                float offsetX = viewWidth * (MAX_SCALE - scale) / 2;
                if (position < 0) {

                    // A page left of centre moves right by half its lost width, less a quarter of
                    // its lost height, drawing it toward the middle. The other branch mirrors this
                    // to the left.
                    view.setTranslationX(offsetX - (offsetY / 2));
                } else {

                    view.setTranslationX(-offsetX + (offsetY / 2));
                }
                view.setScaleX(scale);
                view.setScaleY(scale);
                // Maps scale 0.92 to 1 linearly onto alpha 0.8 to 1. Scale 0.95 gives 0.8 + (0.03
                // / 0.08) × 0.2 = 0.875, and scale 1 gives full opacity.
                alpha = MIN_ALPHA + (((scale - MIN_SCALE) / (MAX_SCALE - MIN_SCALE)) * (MAX_ALPHA - MIN_ALPHA));

            } else { // (1,+Infinity]

                // This page is way off-screen to the right.
                alpha = 0f;
            }
        }
        view.setAlpha(alpha);
    }

}
