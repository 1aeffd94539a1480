/*
 * Each instance is attached to one promotion tile's check box together with that tile's model.
 * Every checked change is written to the model and then, when the adapter's listener is set,
 * passed on to it.
 */
package app.ui.adapter;

import android.widget.CompoundButton;

import com.ixneto.StorePromotionItemModel;

/**
 * Keeps a promotion tile's selection in its model and tells the screen that it changed.
 */
public class PromotionCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final PromotionStoreAdapter adapter;
    public final StorePromotionItemModel item;

    public PromotionCheckedChangeListener(PromotionStoreAdapter adapter, StorePromotionItemModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The model is written first so that the listener already sees the new selection.
        item.setSelected(isChecked);
        if (adapter.listener != null) {
            adapter.listener.onPromotionSelected(item);
        }
    }
}
