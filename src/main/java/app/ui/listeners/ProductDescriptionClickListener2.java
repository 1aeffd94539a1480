/*
 * Opens the product description editor with the current description text and wholesale flag, and
 * waits for its result under request code 682, which the management activity's onActivityResult
 * must handle to read the reply.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ProductDescriptionActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;

public final class ProductDescriptionClickListener2 implements View.OnClickListener {

    /**
     * The screen whose description this listener opens.
     */
    public final StoreProductManagementActivity activity;

    /**
     * Constructor of the ProductDescriptionClickListener2 class
     */
    public ProductDescriptionClickListener2(final StoreProductManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.startActivityForResult(ProductDescriptionActivity.createIntent(activity,
                        activity.descriptionText.getText().toString(), activity.isWholesale),
                682);
    }
}
