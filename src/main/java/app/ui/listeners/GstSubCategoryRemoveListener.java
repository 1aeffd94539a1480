/*
 * Click handler for one selected sub-category row. It removes the row's layout from the activity,
 * drops the matching entry from the shared static gstSubCategorySet, then updates the add button
 * and the sub-category adapter to match.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.o1.shop.ui.activity.GSTClassificationActivity;
import com.ixneto.GSTSubCategoryHashSetModel;

/**
 * Listener for removing a GST sub-category chip.
 */
public class GstSubCategoryRemoveListener implements View.OnClickListener {

    public final GSTClassificationActivity gstActivity;
    public final LinearLayout layout;
    public final String subcategoryName;

    public GstSubCategoryRemoveListener(GSTClassificationActivity activity, LinearLayout layout, String name) {
        this.gstActivity = activity;
        this.layout = layout;
        this.subcategoryName = name;
    }

    @Override
    public void onClick(View v) {
        gstActivity.selectedSubCategoriesLayout.removeView(layout);
        // Names match ignoring case; the loop stops after the first match, which also avoids going
        // on iterating a set it has just changed.
        for (GSTSubCategoryHashSetModel next : BaseClassificationActivity.gstSubCategorySet) {
            if (next.getGstSubcategoryName().equalsIgnoreCase(subcategoryName)) {
                BaseClassificationActivity.gstSubCategorySet.remove(next);
                break;
            }
        }
        // An empty set hides the add button; any remaining entry shows it.
        if (BaseClassificationActivity.gstSubCategorySet.size() == 0) {
            gstActivity.addClassificationButton.setVisibility(View.GONE);
        } else {
            gstActivity.addClassificationButton.setVisibility(View.VISIBLE);
        }
        if (gstActivity.subCategoryAdapter != null) {
            gstActivity.subCategoryAdapter.notifyDataSetChanged();
        }
    }
}
