/*
 * Opens the edit-variant dialog when a variant row is clicked, passing the owning adapter's full
 * variant list, the captured position and the product. The dialog opens only when the adapter's
 * context is a StoreProductManagementActivity; with any other context the click does nothing.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.o1.shop.ui.activity.StoreProductManagementActivity;

import g.a.a.a.t.variantedit.EditVariantDialog;
import app.util.FeedUtils;

public final class EditVariantClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ProductVariantEditAdapter adapter = this.owner;
        int i = this.position;
        Context context = adapter.context;
        if (context instanceof StoreProductManagementActivity) {
            // The helper gets the same tag the dialog is shown under, and its returned transaction
            // is what shows the new dialog.
            FragmentTransaction transaction = FeedUtils.removeFragmentWithBackStack((StoreProductManagementActivity) context,
                    "edit_variant_fragment_dialog");
            EditVariantDialog.newInstance(adapter.variants, i, adapter.product).show(transaction, "edit_variant_fragment_dialog");
        }
    }

    public EditVariantClickListener(ProductVariantEditAdapter adapter, int i) {
        this.owner = adapter;
        this.position = i;
    }

    public final ProductVariantEditAdapter owner;
    /**
     * Fixed at construction, so it is the row's position as of when this listener was made.
     */
    public final int position;
}
