/*
 * Click listener for a variant category row. It fetches the category at the position captured at
 * construction from the adapter's list and hands it to StoreProductManagementActivity, which must
 * be the adapter's listener.
 */
package app.ui.adapter;

import android.view.View;

import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.ixneto.CustomVariantItem;

public final class VariantItemClickListener implements View.OnClickListener {
    public final VariantCategoryAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        VariantCategoryAdapter adapter = this.adapter;
        int position = this.position;
        VariantCategoryAdapter.VariantCategoryListener listener = adapter.listener;
        // The position is fixed when the listener is created, so it must still be a valid index
        // into categories when the click happens.
        CustomVariantItem item = adapter.categories.get(position);
        ((StoreProductManagementActivity) listener).onVariantCategoryClicked(item);
    }

    public VariantItemClickListener(VariantCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
