/*
 * Checkbox handler that writes the new checked state into one promotion item and then reports that
 * item to the adapter's PromotionActionListener, if one is set.
 */
package app.ui.adapter;

import android.widget.CompoundButton;

import com.ixneto.StorePromotionItemModel;

public class PromotionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final StorePromotionItemModel item;
    public final PromotionStoreAdapter promotionListener;

    public PromotionCheckListener(PromotionStoreAdapter promotionListener, StorePromotionItemModel item) {
        this.promotionListener = promotionListener;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The model is updated first and even when no listener is set, so the listener always sees
        // the new state.
        item.setSelected(isChecked);

        // Read at change time rather than captured, so a listener set on the adapter after this
        // object was made is still used.
        PromotionStoreAdapter.PromotionActionListener listener = promotionListener.listener;

        if (listener != null) {
            listener.onPromotionSelected(item);
        }
    }
}
