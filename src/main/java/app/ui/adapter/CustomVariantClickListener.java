/*
 * Built with the adapter and the row's holder, it reads both on each tap: the listener comes from
 * the adapter and the index from the holder. onVariantCategoryClicked then gets the activity's
 * item at that index.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.shop.ui.activity.StoreProductManagementActivity;

/**
 * Passes the tapped variant on to the product management screen.
 */
public final class CustomVariantClickListener implements View.OnClickListener {
    public final CustomVariantAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public CustomVariantClickListener(CustomVariantAdapter customVariantAdapter, RecyclerView.ViewHolder viewHolder) {
        this.adapter = customVariantAdapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        CustomVariantAdapter customVariantAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        // The listener is read from the adapter at tap time, so one set after binding is the one
        // used.
        CustomVariantAdapter.VariantCategoryListener variantCategoryListener = customVariantAdapter.listener;
        // The position is read when the tap happens. It is -1 if the row is no longer bound, and
        // get(-1) then throws.
        int adapterPosition = viewHolder.getAdapterPosition();
        // This assumes the listener is a StoreProductManagementActivity, and it indexes that
        // activity's own list rather than the adapter's variants.
        StoreProductManagementActivity storeProductManagementActivity = (StoreProductManagementActivity) variantCategoryListener;
        storeProductManagementActivity.onVariantCategoryClicked(storeProductManagementActivity.customVariantItems.get(adapterPosition));
    }
}
