/*
 * Handles a tap on a GstCategoryAdapter row using the combined position fixed at bind time. A
 * custom category opens a deeper level: the activity hides its add button, pushes the category
 * onto its history, increments its stack index, retitles the top bar and fetches that category's
 * GST categories. A subcategory toggles single selection across the adapter's models and the
 * static shared set, then rebinds all rows and refreshes the add button.
 */
package app.ui.adapter;

import android.view.View;

import com.o1.shop.ui.activity.ProductSubCategoryAndCustomCategoryActivity;
import com.ixneto.GSTSubCategoryHashSetModel;
import com.ixneto.GSTSubCategoryModel;

import app.ui.listeners.BaseClassificationActivity;
import app.util.AppUtils;

public class GstSubCategoryClickListener implements View.OnClickListener{

    public final GstCategoryAdapter adapter;
    public final int position;
    public final GstCategoryAdapter.GstCategoryViewHolder holder;


    public GstSubCategoryClickListener(GstCategoryAdapter adapter, int position, GstCategoryAdapter.GstCategoryViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Positions past the last subcategory belong to custom categories, indexed by subtracting
        // the subcategory count.
        if (position > adapter.subCategories.size() - 1) {
            Long id = adapter.customCategories.get(position - adapter.subCategories.size()).getId();
            String name = adapter.customCategories.get(position - adapter.subCategories.size()).getName();
            ProductSubCategoryAndCustomCategoryActivity activity = (ProductSubCategoryAndCustomCategoryActivity) adapter.listener;
            activity.addCategoryButton.setVisibility(View.INVISIBLE);
            activity.categoryHistory.add(activity.new CategoryEntry(name, id.longValue()));
            activity.stackIndex++;
            activity.setupTopBar(name);
            activity.fetchGstCategories(id);
        } else {
            GSTSubCategoryModel model = adapter.subCategories.get(position);
            GSTSubCategoryHashSetModel gstSubCategoryHashSetModel = AppUtils.toHashSetModel(model);
            // Acts only when the row's radio button is showing, which binding does for subcategory
            // rows.
            if (holder.radioButton.getVisibility() == View.VISIBLE) {
                if (model.isSelected()) {
                    // Deselecting removes an equal entry from the shared set and clears every
                    // model's flag.
                    BaseClassificationActivity.gstSubCategorySet.remove(gstSubCategoryHashSetModel);
                    for (GSTSubCategoryModel gstSubCat : adapter.subCategories) {
                        gstSubCat.setSelected(false);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    for (GSTSubCategoryModel gstSubCat : adapter.subCategories) {
                        gstSubCat.setSelected(false);
                    }
                    model.setSelected(true);
                    // Selecting keeps at most one choice: all flags cleared, this one set, and the
                    // shared set replaced by this single entry, which is the one-element case
                    // binding uses to restore the checked radio.
                    BaseClassificationActivity.gstSubCategorySet.clear();
                    BaseClassificationActivity.gstSubCategorySet.add(gstSubCategoryHashSetModel);
                    adapter.notifyDataSetChanged();
                }
                ((ProductSubCategoryAndCustomCategoryActivity) adapter.listener).updateAddButtonVisibility();
            }
        }
    }
}
