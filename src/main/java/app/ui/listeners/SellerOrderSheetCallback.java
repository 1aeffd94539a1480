/*
 * Bottom sheet callback that hides the activity's overlay view once the sheet reaches the
 * collapsed state; sliding and all other states are ignored, so the overlay is never shown here.
 */
package app.ui.listeners;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;

/**
 * Bottom sheet callback for seller order management.
 */
public class SellerOrderSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final SellerOrderManagementActivity orderActivity;

    public SellerOrderSheetCallback(SellerOrderManagementActivity activity) {
        this.orderActivity = activity;
    }

    @Override
    public void onSlide(@NonNull View view, float v) {
    }

    @Override
    public void onStateChanged(@NonNull View view, int i) {
        // Other states, such as expanded, leave the overlay as it is.
        if (i == BottomSheetBehavior.STATE_COLLAPSED) {
            orderActivity.overlayView.setVisibility(View.GONE);
        }
    }
}
