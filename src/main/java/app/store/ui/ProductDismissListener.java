/*
 * When a product dialog is dismissed, clears the fragment's pending share and deselects all
 * products in the adapter.
 */
package app.store.ui;

import android.content.DialogInterface;

import app.ui.adapter.ProductInventoryAdapter;

public final class ProductDismissListener implements DialogInterface.OnDismissListener {
    public final ProductInventoryFragment fragment;

    public ProductDismissListener(ProductInventoryFragment fragment) {
        this.fragment = fragment;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        ProductInventoryFragment fragment = this.fragment;
        fragment.pendingShare = null;
        ProductInventoryAdapter adapter = fragment.adapter;
        // Deselection is skipped while the fragment has no adapter yet.
        if (adapter != null) {
            adapter.deselectAll();
        }

    }
}
