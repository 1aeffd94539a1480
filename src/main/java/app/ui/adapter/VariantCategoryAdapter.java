/*
 * Lists variant categories, each row showing the category name and a hint for the three known
 * kinds. onBindViewHolder picks the hint from the name and attaches a VariantItemClickListener
 * built with this adapter and the bound position. The listener, list and context come from the
 * caller and are held in final fields.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.CustomVariantItem;

import app.core.bundle.UiUtils;

import java.util.List;

public class VariantCategoryAdapter extends RecyclerView.Adapter {

    public final VariantCategoryListener listener;
    public final List<CustomVariantItem> categories;
    public final Context context;

    public VariantCategoryAdapter(VariantCategoryListener listener, List<CustomVariantItem> categories, Context context) {
        this.listener = listener;
        this.categories = categories;
        this.context = context;
    }

    /**
     * Has no methods.
     */
    public interface VariantCategoryListener {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {



        View view = UiUtils.inflateLayout(parent, R.layout.item_variant_category_view_holder, parent, false);
        return new VariantCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VariantCategoryViewHolder VH = (VariantCategoryViewHolder) holder;
        VH.variantName.setText(categories.get(position).getCategoryName());
        // Names are matched ignoring case against Size, Color and Color + Size; any other name
        // sets no description.
        if(categories.get(position).getCategoryName().equalsIgnoreCase("Size"))
            VH.variantDescription.setText(context.getString(R.string.small_large_etc));
        else if(categories.get(position).getCategoryName().equalsIgnoreCase("Color"))
            VH.variantDescription.setText(context.getString(R.string.red_blue_etc));
        else if(categories.get(position).getCategoryName().equalsIgnoreCase("Color + Size"))
            VH.variantDescription.setText(context.getString(R.string.small_red_etc));
        // A new listener is made on every bind, so it carries the position of this bind.
        VH.itemView.setOnClickListener(new VariantItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class VariantCategoryViewHolder extends RecyclerView.ViewHolder {
        public final CustomTextView variantName;
        public final CustomTextView variantDescription;


        public VariantCategoryViewHolder(View itemView) {
            super(itemView);
            variantName = itemView.findViewById(R.id.variant_name);
            variantDescription = itemView.findViewById(R.id.variant_name_description);
        }
    }


}
