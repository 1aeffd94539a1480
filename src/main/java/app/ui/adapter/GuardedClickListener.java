package app.ui.adapter;

import android.view.View;

/**
 * Click handler for a variant row. It toggles the row's selection through
 * VariantSelectionAdapter.toggleSelection, unless it was built with the disabled flag, in which
 * case clicks do nothing.
 */
public class GuardedClickListener implements View.OnClickListener
{
    public final VariantSelectionAdapter adapter;
    /**
     * Fixed at construction. A row whose enabled state changes needs a new listener.
     */
    public final boolean disabled;
    public final VariantSelectionAdapter.VariantViewHolder holder;

    public GuardedClickListener(VariantSelectionAdapter variantSelectionAdapter, boolean z, VariantSelectionAdapter.VariantViewHolder variantViewHolder)
    {
        this.adapter = variantSelectionAdapter;
        this.disabled = z;
        this.holder = variantViewHolder;
    }

    public void onClick(View view)
    {
        if (!this.disabled) {
            VariantSelectionAdapter.toggleSelection(this.adapter, this.holder);
        }
    }
}
