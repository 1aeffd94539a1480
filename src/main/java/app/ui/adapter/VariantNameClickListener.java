package app.ui.adapter;

import android.view.View;

/**
 * Toggles a variant only when the flag passed in is false, despite its name.
 */
public class VariantNameClickListener implements View.OnClickListener {

    public final VariantSelectionAdapter owner;
    public final boolean enabled;
    public final VariantSelectionAdapter.VariantViewHolder item;

    public VariantNameClickListener(VariantSelectionAdapter variantSelectionAdapter, boolean z, VariantSelectionAdapter.VariantViewHolder variantViewHolder) {
        this.owner = variantSelectionAdapter;
        this.enabled = z;
        this.item = variantViewHolder;
    }

    public void onClick(View view) {
        // A true flag blocks the toggle, the opposite of what the name suggests.
        if (!this.enabled) {
            VariantSelectionAdapter.toggleSelection(this.owner, this.item);
        }
    }
}
