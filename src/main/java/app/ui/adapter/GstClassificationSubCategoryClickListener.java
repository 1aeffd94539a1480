/*
 * Handles a tap on one sub-category row. It converts the model to its set form and updates the
 * selected flags of every row in the owning adapter. It then updates the activity's static set,
 * rebinds the list, and shows or hides the activity's add button from what the set holds.
 */
package app.ui.adapter;

import android.view.View;

import com.o1.shop.ui.activity.ProductGSTClassificationActivity;
import com.ixneto.GSTSubCategoryHashSetModel;
import com.ixneto.GSTSubCategoryModel;

import app.ui.listeners.BaseClassificationActivity;
import app.util.AppUtils;

/**
 * A single-choice toggle for GST sub-categories that keeps the static activity set in step.
 */
public class GstClassificationSubCategoryClickListener implements View.OnClickListener {
    /**
     * The row's own model; the owner's full list is walked to clear the others.
     */
    public final GSTSubCategoryModel model;
    public final GstClassificationAdapter owner;

    public GstClassificationSubCategoryClickListener(GstClassificationAdapter gstClassificationAdapter, GSTSubCategoryModel gstSubCategoryModel) {
        this.owner = gstClassificationAdapter;
        this.model = gstSubCategoryModel;
    }

    @Override
    public void onClick(View v) {
        GSTSubCategoryHashSetModel gstSubCategoryHashSetModel = AppUtils.toHashSetModel(model);
        // Clicking a selected item clears every selection and removes it from the set.
        if (model.isSelected()) {
            // Removal depends on the converted model matching the stored one under the set
            // element's equality.
            BaseClassificationActivity.gstSubCategorySet.remove(gstSubCategoryHashSetModel);
            for (GSTSubCategoryModel subCategory : owner.subCategories) {
                subCategory.setSelected(false);
            }
            // Rebinds every row so each radio reflects its cleared flag.
            owner.notifyDataSetChanged();
        } else {
            // Picking a new item first clears all others, so at most one stays selected.
            for (GSTSubCategoryModel subCategory : owner.subCategories) {
                subCategory.setSelected(false);
            }
            model.setSelected(true);
            // The set is cleared before the add, so it holds only this choice.
            BaseClassificationActivity.gstSubCategorySet.clear();
            BaseClassificationActivity.gstSubCategorySet.add(gstSubCategoryHashSetModel);
            owner.notifyDataSetChanged();
        }
        // The listener is cast to the activity, so the adapter must be built with a
        // ProductGSTClassificationActivity as its listener or this throws ClassCastException.
        ProductGSTClassificationActivity productGSTClassificationActivity = (ProductGSTClassificationActivity) owner.listener;
        // The add button is shown only while a sub-category is chosen.
        if (!BaseClassificationActivity.gstSubCategorySet.isEmpty() && BaseClassificationActivity.gstSubCategorySet.size() > 0) {
            productGSTClassificationActivity.addGstButton.setVisibility(View.VISIBLE);
        } else {
            productGSTClassificationActivity.addGstButton.setVisibility(View.GONE);
        }
    }
}
