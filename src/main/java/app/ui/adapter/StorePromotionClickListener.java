package app.ui.adapter;

import android.view.View;

import com.ixneto.StorePromotionItemModel;

/**
 * Click handler for a store promotion row that passes the promotion it was built with to the
 * adapter's listener.
 */
public class StorePromotionClickListener implements View.OnClickListener
{
    public final PromotionStoreAdapter adapter;
    public final StorePromotionItemModel promotion;

    public StorePromotionClickListener(PromotionStoreAdapter promotionStoreAdapter, StorePromotionItemModel storePromotionItemModel)
    {
        this.adapter = promotionStoreAdapter;
        this.promotion = storePromotionItemModel;
    }

    public void onClick(View view)
    {
        // The listener is read at click time, so one set after the row was bound still receives
        // the click. With no listener set, the click is dropped.
        if (adapter.listener != null) {
            adapter.listener.onPromotionClick(this.promotion);
        }
    }
}
