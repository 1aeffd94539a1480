/*
 * Opens an image upload bottom sheet for one image slot of OrderReturnRequestActivity. The sheet
 * is stored on the activity, and the activity is set as the sheet's option listener. Then
 * selectedImageIndex is set to the slot index this listener was built with.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.OrderReturnRequestActivity;

import app.inventory.widgets.ImageUploadBottomSheet;

public final class ImageUploadClickListener implements View.OnClickListener {

    public final OrderReturnRequestActivity activity;
    public final int index;

    public ImageUploadClickListener(OrderReturnRequestActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        activity.imageUploadSheet = ImageUploadBottomSheet.newInstance(305);
        activity.imageUploadSheet.optionSelectedListener = activity;
        activity.imageUploadSheet.show(activity.getSupportFragmentManager(), "imageUploadBottomSheetDialog");
        activity.selectedImageIndex = index;
    }
}
