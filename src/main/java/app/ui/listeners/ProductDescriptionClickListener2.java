package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ProductDescriptionActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;

/**
 * Opens the description editor with the current text and wholesale flag.
 */
public final class ProductDescriptionClickListener2 implements View.OnClickListener {

    /**
     * Instance variable for to get the runnable that created this listener.
     */
    public final StoreProductManagementActivity.ViewSetupRunnable parent;

    /**
     * Constructor of the ProductDescriptionClickListener2 class
     */
    public ProductDescriptionClickListener2(final StoreProductManagementActivity.ViewSetupRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(final View v) {
        final StoreProductManagementActivity activity = parent.activity;
        activity.startActivityForResult(ProductDescriptionActivity.createIntent(activity,
                        activity.descriptionText.getText().toString(), parent.activity.isWholesale),
                682);
    }
}
