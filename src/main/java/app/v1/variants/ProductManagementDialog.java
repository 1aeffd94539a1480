/*
 * A Dialog bound to a StoreProductManagementActivity, kept so click listeners can reach its bottom
 * sheet and fragment manager.
 */
package app.v1.variants;

import android.app.Dialog;

import com.o1.shop.ui.activity.StoreProductManagementActivity;

public class ProductManagementDialog extends Dialog {

    public final StoreProductManagementActivity activity;

    public ProductManagementDialog(StoreProductManagementActivity activity) {
        super(activity);
        this.activity=activity;
    }
}
