/*
 * Click handler for the package-weight picker that reads the tapped view's title, maps it to an
 * index in the activity's weight model, and stores that selection. It then finishes with
 * RESULT_OK, carrying the index in the selectedIndex extra.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.SelectPackageWeightActivity;
import com.o1.shop.ui.view.CustomTextView;

public class WeightRangeClickListener implements View.OnClickListener {

    public final SelectPackageWeightActivity activity;

    public WeightRangeClickListener(SelectPackageWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be a CustomTextView, or the cast throws.
        String selectedTitle = ((CustomTextView) v).getText().toString();
        int selectedIndex = activity.weightItemsModel.getIndexForWeightRangeTitle(selectedTitle);
        activity.weightItemsModel.setSelectedIndex(selectedIndex);

        Intent intent = new Intent();
        intent.putExtra("com.SelectPackageWeightActivity.selectedIndex", selectedIndex);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
