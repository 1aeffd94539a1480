/*
 * Click handler that opens the product description screen with the current description text and
 * the isWholesale flag. It uses request code 682, so the reply reaches this product screen's
 * onActivityResult under that code.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ProductDescriptionActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;

public final class ProductDescriptionClickListener implements View.OnClickListener {

	public final StoreProductManagementActivity activity;

	public ProductDescriptionClickListener(StoreProductManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivityForResult(ProductDescriptionActivity.createIntent(activity, activity.descriptionText.getText().toString(),activity.isWholesale),682);
	}
}
