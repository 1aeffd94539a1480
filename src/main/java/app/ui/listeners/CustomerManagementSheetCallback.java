/*
 * Keeps the activity's overlayLayout in step with the customer management bottom sheet. On expand,
 * the sheet is laid out and redrawn again, and the overlay is shown and set to collapse the sheet
 * when tapped. On collapse, the overlay is hidden.
 */
package app.ui.listeners;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.o1.shop.ui.activity.CustomerManagementActivity;

public class CustomerManagementSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final CustomerManagementActivity activity;

    public CustomerManagementSheetCallback(CustomerManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Only the expanded and collapsed states act; dragging, settling and any other state leave
        // the overlay as it is.
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.requestLayout();
            bottomSheet.invalidate();
            activity.overlayLayout.setVisibility(View.VISIBLE);
            // A new listener replaces the old one on each expand; tapping collapses the sheet, and
            // that state change then hides the overlay through the branch below.
            activity.overlayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            });
        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            activity.overlayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
