/*
 * Shows variant categories in a RecyclerView followed by one extra row for adding a custom
 * category. getItemCount reports one more position than the list holds, and getItemViewType marks
 * that last position as type 1 and the rest as type 2. onCreateViewHolder picks the layout and
 * holder class from that type. onBindViewHolder then dispatches on the holder class, attaching
 * AddCustomVariantClickListener to the extra row and CustomVariantClickListener to each category
 * row, both of which reach back to this adapter.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.CustomVariantItem;

import app.core.bundle.UiUtils;

import java.util.List;

public class CustomVariantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<CustomVariantItem> variants;
    /**
     * Kept here so the click listeners can reach it through the adapter.
     */
    public final VariantCategoryListener listener;

    public interface VariantCategoryListener {
    }

    public CustomVariantAdapter(VariantCategoryListener productListener, List<CustomVariantItem> variantItems) {
        variants = variantItems;
        this.listener = productListener;
    }

    @Override
    public int getItemCount() {
        // Adds one for the add-custom row, so an empty list still shows that row: with 3 variants,
        // positions 0 to 2 are categories and position 3 is the add row.
        return variants.size() + 1;
    }


    // The extra last position holds the "add custom" item
    @Override
    public int getItemViewType(int position) {
        if (position == variants.size()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only category holders index variants, so the extra position, which equals
        // variants.size(), never reads past the list.
        if (holder instanceof AddCustomViewHolder) {
            AddCustomViewHolder customeViewHolder = (AddCustomViewHolder) holder;
            customeViewHolder.itemView.setOnClickListener(new AddCustomVariantClickListener(this));

        } else if (holder instanceof VariantCategoryViewHolder) {
            VariantCategoryViewHolder variantViewHolder = (VariantCategoryViewHolder) holder;
            CustomVariantItem variant = variants.get(position);
            variantViewHolder.variantNameText.setText(variant.getCategoryName());
            // The listener is given the holder rather than the position, so it can look up the
            // row's position when the tap happens.
            variantViewHolder.itemView.setOnClickListener(new CustomVariantClickListener(this, holder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new AddCustomViewHolder(UiUtils.inflateLayout(parent, R.layout.item_add_custom_view_holder, parent, false));
        } else if (viewType == 2) {
            return new VariantCategoryViewHolder(UiUtils.inflateLayout(parent, R.layout.variant_category_without_imageview_holder, parent, false));
        }
        // Any view type other than 1 or 2 falls back to the category layout.
        return new VariantCategoryViewHolder(UiUtils.inflateLayout(parent, R.layout.variant_category_without_imageview_holder, parent, false));
    }

    public class AddCustomViewHolder extends RecyclerView.ViewHolder {

        public AddCustomViewHolder(View itemView) {
            super(itemView);
        }
    }


    public class VariantCategoryViewHolder extends RecyclerView.ViewHolder {

        public final CustomTextView variantNameText;

        public VariantCategoryViewHolder(View itemView) {
            super(itemView);
            // The variant_name view in this layout must be a CustomTextView, or this cast throws.
            variantNameText = (CustomTextView) itemView.findViewById(R.id.variant_name);
        }
    }

}
