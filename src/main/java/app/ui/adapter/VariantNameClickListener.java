/*
 * Handles taps on a variant's name by passing the owning adapter and the holder to
 * VariantSelectionAdapter.toggleSelection. Because disabled is fixed when the listener is built, a
 * row whose state changes needs a new listener before it behaves differently.
 */
package app.ui.adapter;

import android.view.View;

/**
 * Toggles a variant only when this listener was built with disabled false.
 */
public class VariantNameClickListener implements View.OnClickListener {

    public final VariantSelectionAdapter owner;
    public final boolean disabled;
    public final VariantSelectionAdapter.VariantViewHolder item;

    public VariantNameClickListener(VariantSelectionAdapter variantSelectionAdapter, boolean disabled, VariantSelectionAdapter.VariantViewHolder variantViewHolder) {
        this.owner = variantSelectionAdapter;
        this.disabled = disabled;
        this.item = variantViewHolder;
    }

    public void onClick(View view) {
        // A disabled variant swallows the tap without changing selection.
        if (!this.disabled) {
            VariantSelectionAdapter.toggleSelection(this.owner, this.item);
        }
    }
}
