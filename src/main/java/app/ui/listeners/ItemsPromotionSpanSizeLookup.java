/*
 * Grid span lookup for the promotion management list that asks the activity's adapter for the span
 * at each position, returning 0 for every position while that adapter is null.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.o1.shop.ui.activity.StoreItemsPromotionManagementActivity;

public class ItemsPromotionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final StoreItemsPromotionManagementActivity activity;

    @Override
    public int getSpanSize(int position) {
        return activity.adapter != null ? activity.adapter.getSpanSize(position) : 0;
    }

    public ItemsPromotionSpanSizeLookup(StoreItemsPromotionManagementActivity activity) {
        this.activity = activity;
    }
}
