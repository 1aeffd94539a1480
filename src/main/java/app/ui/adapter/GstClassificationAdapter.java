/*
 * Binds each recently used GST sub-category to a row showing its name, its tax rate range and a
 * radio button that mirrors the model's selected flag. The models in subCategories are shared with
 * GstClassificationSubCategoryClickListener, which flips their selected flags and calls
 * notifyDataSetChanged. That rebind is what updates the radios. Each bind attaches a fresh click
 * listener tied to that row's model.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontCheckBox;
import com.o1.shop.ui.view.CustomFontRadioButton;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.GSTSubCategoryModel;

import java.util.List;

/**
 * Lists the recently used GST sub-categories as single-choice rows; a tap is handled by
 * GstClassificationSubCategoryClickListener, which keeps the activity's selected set in step.
 */
public class GstClassificationAdapter extends RecyclerView.Adapter<GstClassificationAdapter.GstClassificationViewHolder> {

    /**
     * Held so the click listener can cast it to the activity and show or hide the activity's add
     * button.
     */
    public final GstClassificationListener listener;
    public final List<GSTSubCategoryModel> subCategories;

    public GstClassificationAdapter(GstClassificationListener listener, List<GSTSubCategoryModel> subCategories) {
        this.listener = listener;
        this.subCategories = subCategories;
    }

    @Override
    public int getItemCount() {
        return subCategories.size();
    }

    @NonNull
    @Override
    public GstClassificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gst_sub_page_list_item, parent, false);
        return new GstClassificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GstClassificationViewHolder holder, int position) {
        GSTSubCategoryModel model = subCategories.get(position);
        holder.nameView.setText(model.getGstSubcategoryName());
        // The slab rates are shown as a range of the first and last, as in GstSubCategoryAdapter.
        Long[] gstSlab = model.getGstSlabUpperLimitVsTaxMap().values().toArray(new Long[0]);
        if (gstSlab.length == 0) {
            holder.taxRateView.setText("");
        } else if (gstSlab.length == 1) {
            holder.taxRateView.setText(gstSlab[0] + "%");
        } else {
            holder.taxRateView.setText(gstSlab[0] + "-" + gstSlab[gstSlab.length - 1] + "%");
        }
        // The checkbox is hidden in favour of the radio, since only one choice is allowed.
        holder.checkBox.setVisibility(View.GONE);
        holder.radioButton.setVisibility(View.VISIBLE);
        holder.radioButton.setChecked(model.isSelected());
        holder.itemView.setOnClickListener(new GstClassificationSubCategoryClickListener(this, model));
    }

    /** The screen that shows the list (ProductGSTClassificationActivity). */
    public interface GstClassificationListener {
    }

    public static class GstClassificationViewHolder extends RecyclerView.ViewHolder {
        public final CustomTextView nameView;
        public final CustomTextView taxRateView;
        public final CustomFontRadioButton radioButton;
        public final CustomFontCheckBox checkBox;

        public GstClassificationViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.gst_sub_classification_name_textview);
            taxRateView = itemView.findViewById(R.id.gst_sub_classification_tax_rate_textview);
            radioButton = itemView.findViewById(R.id.gst_sub_selection_radiobtn);
            // Not clickable, so taps go to the row's click listener and the radio changes only
            // through the model on rebind.
            radioButton.setClickable(false);
            checkBox = itemView.findViewById(R.id.gst_sub_selection_checkbox);
        }
    }
}
