/*
 * Animator listener that holds the product activity and, when the scroll animation ends, tells its
 * variant adapter that all rows changed.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.o1.shop.ui.activity.StoreProductManagementActivity;

/**
 * Ends the animated scroll of the product screen to its variant section: once the scroll has
 * settled, the variant rows it brought into view are bound again with their current values.
 */
public class ScrollAnimationListener extends AnimatorListenerAdapter {
    public final StoreProductManagementActivity activity;

    public ScrollAnimationListener(StoreProductManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Skips the refresh when the activity is finishing or has no variant adapter yet, so an
        // animation that ends late touches nothing.
        if (!activity.isFinishing() && activity.variantAdapter != null) {
            activity.variantAdapter.notifyDataSetChanged();
        }
    }
}
