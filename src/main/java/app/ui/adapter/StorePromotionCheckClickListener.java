/*
 * Sets the row's checkbox to the opposite of the model's selected flag, so a click toggles the
 * selection as the model records it rather than as the checkbox currently shows it.
 */
package app.ui.adapter;

import android.view.View;

import com.ixneto.StorePromotionItemModel;

public class StorePromotionCheckClickListener implements View.OnClickListener {
	public final PromotionStoreAdapter.ImageItemViewHolder	holder;
	public final StorePromotionItemModel					model;
	
	public StorePromotionCheckClickListener(PromotionStoreAdapter src, PromotionStoreAdapter.ImageItemViewHolder holder,
	    StorePromotionItemModel model) {
		this.holder = holder;
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		holder.checkBox.setChecked(!model.isSelected());
	}
	
}
