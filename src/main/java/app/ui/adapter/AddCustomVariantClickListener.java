/*
 * Handles a tap on the trailing "add custom" row of CustomVariantAdapter by handing the adapter's
 * listener a new CustomVariantItem with id -1 and name "Custom", the same call a real category tap
 * would make.
 */
package app.ui.adapter;

import android.view.View;

import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.ixneto.CustomVariantItem;

public final class AddCustomVariantClickListener implements View.OnClickListener {
    public final CustomVariantAdapter adapter;

    public AddCustomVariantClickListener(CustomVariantAdapter customVariantAdapter) {
        this.adapter = customVariantAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The cast requires the adapter to have been built with a StoreProductManagementActivity
        // as its VariantCategoryListener.
        StoreProductManagementActivity storeProductManagementActivity = (StoreProductManagementActivity) this.adapter.listener;
        storeProductManagementActivity.onVariantCategoryClicked(new CustomVariantItem(-1, "Custom"));
    }
}
