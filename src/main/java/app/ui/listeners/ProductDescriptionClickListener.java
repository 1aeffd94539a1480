package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ProductDescriptionActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;

/**
 * Opens the description editor with the current text and the wholesale flag.
 */
public final class ProductDescriptionClickListener implements View.OnClickListener {

	public final StoreProductManagementActivity.DescriptionRunnable holder;

	public ProductDescriptionClickListener(StoreProductManagementActivity.DescriptionRunnable holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		// The result comes back to onActivityResult with request code 682.
		holder.activity.startActivityForResult(ProductDescriptionActivity.createIntent(holder.activity, holder.activity.descriptionText.getText().toString(),holder.activity.isWholesale),682);
	}
}
