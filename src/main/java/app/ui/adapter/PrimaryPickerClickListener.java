/*
 * Click handler that passes the adapter of one variant holder, together with a second holder, to
 * VariantSelectionAdapter.toggleSelection.
 */
package app.ui.adapter;

import android.view.View;

public class PrimaryPickerClickListener implements View.OnClickListener {
    public final VariantSelectionAdapter.VariantViewHolder primaryAction;
    public final VariantSelectionAdapter.VariantViewHolder secondaryAction;

    public PrimaryPickerClickListener(VariantSelectionAdapter.VariantViewHolder primaryAction, VariantSelectionAdapter.VariantViewHolder secondaryAction) {
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    @Override
    public void onClick(View view) {
        // Only the adapter is read from primaryAction; the holder handed on for toggling is
        // secondaryAction.
        VariantSelectionAdapter.toggleSelection(primaryAction.adapter, secondaryAction);
    }
}
