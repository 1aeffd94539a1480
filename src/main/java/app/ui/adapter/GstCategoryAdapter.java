/*
 * Shows one combined list of GST subcategories followed by custom intermediate categories, both
 * taken from a NewGSTCategoryListModel. Positions below the subcategory count map to
 * subcategories, which get a radio button and, when the "is_gst_mandatory" preference is set, a
 * tax-range label; later positions map to custom categories without a radio button. Selection is
 * kept on the subcategory models and in the static gstSubCategorySet of
 * BaseClassificationActivity, which binding reads to restore a single chosen subcategory. Each row
 * gets a GstSubCategoryClickListener holding its combined position, and images load through Glide.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.ProductSubCategoryAndCustomCategoryActivity;
import com.o1.shop.ui.view.CustomColorIconView;
import com.o1.shop.ui.view.CustomFontRadioButton;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.CustomGstIntermediateCategory;
import com.ixneto.GSTSubCategoryHashSetModel;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.NewGSTCategoryListModel;

import java.util.List;

import app.core.bundle.UiUtils;
import app.ui.listeners.BaseClassificationActivity;
import app.util.AppPreferences;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GstCategoryAdapter extends RecyclerView.Adapter {

    public final List<GSTSubCategoryModel> subCategories;
    public final List<CustomGstIntermediateCategory> customCategories;
    public final boolean showImages;
    public final GstCategoryListener listener;
    public final Activity activity;

    public GstCategoryAdapter(GstCategoryListener listener, NewGSTCategoryListModel gstCategoryList, boolean showImages) {
        this.listener = listener;
        this.showImages = showImages;
        // The listener must be an Activity, as it is cast here and used as the context for
        // preferences and Glide; the click path also casts it to
        // ProductSubCategoryAndCustomCategoryActivity.
        this.activity = (Activity) listener;
        // Both lists are kept by reference, so this adapter and its click listeners work on the
        // same models.
        this.subCategories = gstCategoryList.getGstSubCategoryInfoList();
        this.customCategories = gstCategoryList.getCustomGstIntermediateCategoryResponseList();
    }

    @Override
    public int getItemCount() {
        // E.g. 3 subcategories and 2 custom categories give 5 rows: positions 0 to 2 and 3 to 4.
        return subCategories.size() + customCategories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GstCategoryViewHolder viewHolder = (GstCategoryViewHolder) holder;
        // The click listener works with the position in the combined list
        final int adapterPosition = position;
        String imageUrl = null;
        // Custom-category branch: with 3 subcategories, position 4 becomes index 1 into
        // customCategories.
        if (position > this.subCategories.size() - 1) {
            position -= this.subCategories.size();
            viewHolder.nameView.setText(customCategories.get(position).getName());
            // The name must be non-empty, since its first character becomes the placeholder text.
            viewHolder.placeholderView.setText(customCategories.get(position).getName().substring(0, 1));
            viewHolder.radioButton.setVisibility(View.GONE);
            imageUrl = customCategories.get(position).getCategoryThumbnailUrl();
        } else {
            imageUrl = subCategories.get(position).getSubCategoryThumbnailUrl();
            viewHolder.radioButton.setVisibility(View.VISIBLE);
            GSTSubCategoryModel category = subCategories.get(position);
            viewHolder.placeholderView.setText(category.getGstSubcategoryName().substring(0,1));
            // The tax range uses the slab map's values in iteration order: with values 5, 12, 18,
            // "5-" is appended and then 18 goes with "%" to the helper; one value goes straight to
            // the helper; no values leave the builder empty, so the name is followed by empty
            // parentheses.
            if (AppPreferences.getInstance(activity).preferences.getBoolean("is_gst_mandatory", false)) {
                StringBuilder builder = new StringBuilder();
                Long[] longArray = category.getGstSlabUpperLimitVsTaxMap().values().toArray(
                        new Long[category.getGstSlabUpperLimitVsTaxMap().values().size()]);
                if(longArray.length == 0) {
                    // no tax slabs: empty label
                } else if(longArray.length == 1) {
                    UiUtils.appendBoxedLongString(builder, longArray[0], "%");
                } else {
                    builder.append(longArray[0]).append("-");
                    UiUtils.appendBoxedLongString(builder, longArray[longArray.length-1], "%");
                }
                viewHolder.nameView.setText(category.getGstSubcategoryName() + "  (" + builder.toString() + ")");
            } else {
                viewHolder.nameView.setText(category.getGstSubcategoryName());
            }
            if (viewHolder.radioButton.getVisibility() == View.VISIBLE) {
                // Cleared first because holders are recycled; it is checked only when the shared
                // set holds exactly one entry with this subcategory's name, which also marks the
                // model selected and refreshes the activity's add button.
                viewHolder.radioButton.setChecked(false);
                    if (BaseClassificationActivity.gstSubCategorySet.size() == 1) {
                        if (((GSTSubCategoryHashSetModel) BaseClassificationActivity.gstSubCategorySet.iterator().next()).getGstSubcategoryName().equals(category.getGstSubcategoryName())) {
                            viewHolder.radioButton.setChecked(true);
                            category.setSelected(true);
                            ((ProductSubCategoryAndCustomCategoryActivity)listener).updateAddButtonVisibility();
                        }
                    }
            }
        }

        // With showImages, the memory cache is skipped and every form is cached on disk; otherwise
        // Glide's default caching applies.
        if (showImages) {
            Glide.with(activity)
                    .load(imageUrl)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.iconView);
        } else {
            Glide.with(activity)
                    .load(imageUrl)
                    .centerCrop()
                    .into(viewHolder.iconView);
        }
        // A new listener is attached on every bind; it captures the combined position, not the
        // index into either list.
        viewHolder.rootLayout.setOnClickListener(new GstSubCategoryClickListener(this, adapterPosition, viewHolder)
        );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_product_gst_subcategory_and_custom_category, parent, false);
        return new GstCategoryViewHolder(view);
    }

    /**
     * Has no methods; implementers are cast to concrete activity types where they are used.
     */
    public interface GstCategoryListener {
    }

    public class GstCategoryViewHolder extends RecyclerView.ViewHolder {
        public final CustomTextView nameView;
        public final CustomFontRadioButton radioButton;
        public final CustomColorIconView iconView;
        public final CustomTextView placeholderView;
        public final RelativeLayout rootLayout;

        public GstCategoryViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.super_main_layout);
            nameView = itemView.findViewById(R.id.name_and_tax_slab);
            radioButton = itemView.findViewById(R.id.gst_sub_selection_radiobtn);
            // The radio button ignores taps itself, so taps reach the row layout whose listener
            // handles selection.
            radioButton.setClickable(false);
            iconView = itemView.findViewById(R.id.category_image_source);
            placeholderView = itemView.findViewById(R.id.placeholder_text);
        }
    }
}
