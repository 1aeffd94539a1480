/*
 * Holds the adapter, the tile's holder and its item, but a tap uses only the holder and flips that
 * holder's check box.
 */
package app.ui.adapter;

import android.view.View;

import com.ixneto.StorePromotionItemModel;

/**
 * A tap on a promotion image tile ticks or unticks it, through its check box, so that the
 * check box's listener records the choice.
 */
public class PromotionItemClickListener implements View.OnClickListener {

    public final PromotionStoreAdapter adapter;
    public final PromotionStoreAdapter.ImageItemViewHolder holder;
    public final StorePromotionItemModel item;

    public PromotionItemClickListener(PromotionStoreAdapter adapter, PromotionStoreAdapter.ImageItemViewHolder holder, StorePromotionItemModel item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The state is read at tap time, so successive taps alternate. Because the new value
        // always differs from the old one, the check box's change listener always fires.
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
    }
}
