/*
 * On click, collapses the bottom sheet on the purchase history screen by setting its
 * BottomSheetBehavior state to STATE_COLLAPSED.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.o1.shop.ui.activity.UserPurchaseHistoryActivity;

public final class SheetStateClickListener implements View.OnClickListener {
    public final UserPurchaseHistoryActivity activity;

    public SheetStateClickListener(UserPurchaseHistoryActivity userPurchaseHistoryActivity) {
        this.activity = userPurchaseHistoryActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
