/*
 * Holder for the product form's activity, which the prompt's click listeners reach through it.
 */
package app.core.shop.ui.common.v1.dialog;

import com.o1.shop.ui.activity.StoreProductManagementActivity;

/**
 * The "No images found!" prompt of the product form, shown when the seller leaves a product
 * without any image; its buttons close it or open the image upload choices.
 */
public class NoImagesDialog {

    /**
     * UploadImageClickListener calls this activity's onClick with its addImagesTextView.
     */
    public final StoreProductManagementActivity activity;

    public NoImagesDialog(StoreProductManagementActivity activity) {
        this.activity = activity;
    }
}
