/*
 * Copies a checkbox change into the model's selected flag, then, when the adapter has a listener,
 * reports the model through onPromotionSelected; the field named holder holds the adapter.
 */
package app.ui.adapter;

import android.widget.CompoundButton;

import com.ixneto.StorePromotionItemModel;

public class StorePromotionCheckedListener implements CompoundButton.OnCheckedChangeListener {
	public final PromotionStoreAdapter	holder;
	public final StorePromotionItemModel	model;
	
	public StorePromotionCheckedListener(final PromotionStoreAdapter src, final StorePromotionItemModel model) {
		this.holder = src;
		this.model = model;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		model.setSelected(isChecked);
		
		if (holder.listener != null) {
			holder.listener.onPromotionSelected(model);
		}
	}
}
