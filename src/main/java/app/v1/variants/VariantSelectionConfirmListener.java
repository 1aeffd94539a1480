package app.v1.variants;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;

import app.ui.adapter.PrimaryPickerClickListener;
import app.ui.adapter.SecondaryPickerClickListener;
import app.ui.adapter.VariantSelectionAdapter;

/**
 * Confirm click for a VariantItemDialog. It closes the given dialog and, for a non-negative
 * position, resets the row's views and replaces its click listeners. It then adds the position to
 * the adapter's selectedIndices, appends the matching entry of allVariants to variants, and
 * reports both collections to the adapter's callback.
 */
public class VariantSelectionConfirmListener implements View.OnClickListener {

    public final VariantItemDialog variantItemDialog;
    public final Dialog dialog;

    public VariantSelectionConfirmListener(VariantItemDialog variantItemDialog, Dialog dialog) {
        this.variantItemDialog = variantItemDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only the dismiss depends on the finishing check; the row and adapter updates below still
        // run.
        if (!variantItemDialog.activity.isFinishing()) {
            dialog.dismiss();
        }

        // A negative position skips every row and adapter update, so the click only closes the
        // dialog.
        if (variantItemDialog.position >= 0) {
            // Reset the row to its unselected state
            VariantSelectionAdapter.VariantViewHolder holder = variantItemDialog.holder;
            int index = variantItemDialog.index;
            // index picks the label from the adapter's labels array and must be in range for it.
            holder.nameText.setText(holder.adapter.labels[index]);
            holder.nameText.setTypeface(null, Typeface.NORMAL);
            holder.itemView.setClickable(true);
            holder.divider.setVisibility(View.GONE);
            holder.nameText.setClickable(true);
            holder.checkBox.setChecked(false);
            holder.checkBox.setAlpha(1.0f);
            holder.editText.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
            // New picker listeners are built from this holder, replacing whatever handlers the row
            // had before.
            holder.nameText.setOnClickListener(new PrimaryPickerClickListener(holder, holder));
            holder.itemView.setOnClickListener(new SecondaryPickerClickListener(holder, holder));
            variantItemDialog.holder.adapter.selectedIndices.add(variantItemDialog.position);
            variantItemDialog.holder.adapter.variants.add(variantItemDialog.holder.adapter.allVariants.get(variantItemDialog.position));
            variantItemDialog.holder.adapter.callback.onVariantsSelected(variantItemDialog.holder.adapter.variants, variantItemDialog.holder.adapter.selectedIndices);
        }
    }
}
