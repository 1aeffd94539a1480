/*
 * Base adapter for a variant picker, with one row per entry in labels. A label that matches an
 * entry in selectedNames (ignoring case) is shown as an already-added variant: bold, with a
 * suffix, checked, faded, not clickable, and with edit and delete controls tied to the first
 * matching index in allVariants. Other rows are toggled by toggleSelection, which keeps
 * checkedNames up to date and passes the set to VariantCallback. Subclasses can override
 * toVariantDescription and toSelectionName to map a label for matching and for storage.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomColorIconView;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;

import app.callbacks.VariantCallback;
import app.core.bundle.UiUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class VariantSelectionAdapter extends RecyclerView.Adapter {
    public final ArrayList<String> selectedNames;
    public final ProductEntity product;
    public final AppCompatActivity activity;
    public final VariantCallback callback;
    public List<Integer> selectedIndices = new ArrayList<>();
    public String[] labels;
    /**
     * A LinkedHashSet keeps names in the order they were checked, and each stored name has already
     * passed through toSelectionName.
     */
    public final LinkedHashSet<String> checkedNames = new LinkedHashSet<>();

    public List<ProductVariantEntity> variants = new ArrayList<>();
    public final List<ProductVariantEntity> allVariants;

    public VariantSelectionAdapter(VariantCallback callback, ArrayList<String> selectedNames, String[] labels, List<ProductVariantEntity> allVariants, ProductEntity product) {
        this.callback = callback;
        // The callback must also be an AppCompatActivity, or construction throws
        // ClassCastException. The activity is used for string resources.
        this.activity = (AppCompatActivity) callback;
        this.labels = labels;
        this.selectedNames = selectedNames;
        this.product = product;
        this.allVariants = allVariants;
    }

    /**
     * The default returns the label unchanged. The result is compared with each variant
     * description to find its index in allVariants.
     */
    public String toVariantDescription(String variantLabel) {
        return variantLabel;
    }

    /**
     * The default returns the label unchanged. The result is the name stored in and removed from
     * checkedNames.
     */
    public String toSelectionName(String variantLabel) {
        return variantLabel;
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean isAddedVariant = false;
        VariantViewHolder browseHolder = (VariantViewHolder) holder;
        String name = labels[position];

        // When selectedNames is null or empty, no row is treated as added, and the branch below
        // resets the row to its plain state.
        if (selectedNames != null && selectedNames.size() > 0) {
            isAddedVariant = containsIgnoreCase(name, selectedNames);
            String variantDescription = toVariantDescription(name);
            // Stays -1 when no description matches, and the edit and delete listeners then receive
            // -1. With duplicate descriptions, the first match wins.
            int indexInAllVariants = -1;
            for (int i = 0; i < allVariants.size(); i++) {
                if (allVariants.get(i).getProductVariantDescription().equalsIgnoreCase(variantDescription)) {
                    indexInAllVariants = i;
                    break;
                }
            }
            if (isAddedVariant) {
                int finalIndexInAllVariants = indexInAllVariants;
                browseHolder.editText.setOnClickListener(new VariantEditClickListener(this, finalIndexInAllVariants));
                browseHolder.deleteIcon.setOnClickListener(new VariantSelectionDeleteClickListener(this, finalIndexInAllVariants, browseHolder));
                browseHolder.checkBox.setAlpha(0.5f);
                // Example: the label "M" is shown as "M" followed by the added_variant string;
                // stripAddedSuffix removes that suffix again when toggling.
                browseHolder.nameText.setText(String.format("%s%s", labels[position], activity.getString(R.string.added_variant)));
                browseHolder.nameText.setTypeface(null, Typeface.BOLD);
                browseHolder.checkBox.setChecked(true);
                browseHolder.itemView.setClickable(false);
                browseHolder.nameText.setClickable(false);
                browseHolder.divider.setVisibility(View.VISIBLE);
                browseHolder.checkBox.setClickable(false);
                browseHolder.editText.setVisibility(View.VISIBLE);
                browseHolder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                browseHolder.nameText.setText(labels[position]);
                browseHolder.nameText.setTypeface(null, Typeface.NORMAL);
                browseHolder.divider.setVisibility(View.GONE);
                browseHolder.itemView.setClickable(true);
                browseHolder.editText.setVisibility(View.GONE);
                browseHolder.checkBox.setChecked(false);
                browseHolder.checkBox.setAlpha(1.0f);
                browseHolder.nameText.setClickable(true);
                browseHolder.deleteIcon.setVisibility(View.GONE);
            }
        } else {
            browseHolder.nameText.setText(labels[position]);
            browseHolder.nameText.setTypeface(null, Typeface.NORMAL);
            browseHolder.itemView.setClickable(true);
            browseHolder.divider.setVisibility(View.GONE);
            browseHolder.nameText.setClickable(true);
            browseHolder.checkBox.setChecked(false);
            browseHolder.deleteIcon.setVisibility(View.GONE);
            browseHolder.editText.setVisibility(View.GONE);
            browseHolder.checkBox.setAlpha(1.0f);
        }
        // Checked state is restored from checkedNames only when the set is non-empty, and added
        // rows always stay checked. Example: with checkedNames {"red"}, a row labelled "Red" that
        // is not added becomes checked.
        if (checkedNames.size() > 0) {
            boolean willBeChecked = containsIgnoreCaseSet(name, checkedNames);
            if (willBeChecked && !isAddedVariant)
                browseHolder.checkBox.setChecked(true);
            else if (!willBeChecked && !isAddedVariant)
                browseHolder.checkBox.setChecked(false);
        }

        // The row and its name label both get a listener that carries isAddedVariant and the
        // holder.
        browseHolder.itemView.setOnClickListener(new GuardedClickListener(this, isAddedVariant, browseHolder));
        browseHolder.nameText.setOnClickListener(new VariantNameClickListener(this, isAddedVariant, browseHolder));

        // Only the first row hides its separator.
        if (position == 0) {
            browseHolder.separator.setVisibility(View.GONE);
        } else {
            browseHolder.separator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = UiUtils.inflateLayout(viewGroup, R.layout.layout_for_generic_variant_holder, viewGroup, false);
        return new VariantViewHolder(view);
    }

    /**
     * The current state is read from the checkbox, so the box must match checkedNames, which
     * onBindViewHolder ensures. The name is the displayed text with the suffix removed and then
     * mapped by toSelectionName. Example: tapping an unchecked "Red" checks it, adds "Red", and
     * passes the whole set to the callback.
     */
    public static void toggleSelection(VariantSelectionAdapter adapter, VariantViewHolder holder) {
        if (holder.checkBox.isChecked()) {
            adapter.checkedNames.remove(adapter.toSelectionName(adapter.stripAddedSuffix(holder.nameText.getText().toString())));
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
            adapter.checkedNames.add(adapter.toSelectionName(adapter.stripAddedSuffix(holder.nameText.getText().toString())));
        }
        adapter.callback.onSelectionChanged(adapter.checkedNames);
    }

    public final String stripAddedSuffix(String text) {
        // replace removes every occurrence of the suffix, not only one at the end.
        if (text.contains(activity.getString(R.string.added_variant))) {
            return text.replace(activity.getString(R.string.added_variant), "");
        }
        return text;
    }

    /**
     * A linear search ignoring case: for example, "xl" matches "XL". It returns false for an empty
     * list.
     */
    public boolean containsIgnoreCase(String value, ArrayList<String> list) {
        for (String item : list) {
            if (item.equalsIgnoreCase(value)) return true;
        }
        return false;
    }

    /**
     * Same search over a set; the order of iteration does not affect the result.
     */
    public boolean containsIgnoreCaseSet(String value, HashSet<String> set) {
        for (String item : set) {
            if (item.equalsIgnoreCase(value)) return true;
        }
        return false;
    }

    public class VariantViewHolder extends RecyclerView.ViewHolder {
        /** The adapter this row belongs to (its click listeners read it). */
        public final VariantSelectionAdapter adapter = VariantSelectionAdapter.this;


        public final CustomTextView nameText;
        public final CheckBox checkBox;
        public final View divider;
        public final CustomTextView editText;
        public final CustomColorIconView deleteIcon;
        public final View separator;

        public VariantViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.size_check_button);
            // The box cannot be tapped directly, so its state changes only through code.
            checkBox.setClickable(false);
            nameText = view.findViewById(R.id.size_name);
            divider = view.findViewById(R.id.vertival_seperator);
            editText = view.findViewById(R.id.edit_the_variant);
            deleteIcon = view.findViewById(R.id.variantDelete);
            separator = view.findViewById(R.id.row_separator);
        }
    }
}
