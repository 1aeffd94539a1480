/*
 * Click handler on the shipping option screen that opens the package weight picker.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.SelectPackageWeightActivity;
import com.o1.shop.ui.activity.ShippingOptionActivity;

/**
 * Opens the package weight picker with the current selection preselected.
 */
public class PackageWeightPickerClickListener implements View.OnClickListener {
    public final ShippingOptionActivity activity;

    public PackageWeightPickerClickListener(ShippingOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int selectedIndex = activity.packageWeightItems.getSelectedIndex();
        Intent intent = new Intent(activity, SelectPackageWeightActivity.class);
        // This key string must match the one the picker reads, or the index does not reach it.
        intent.putExtra("com.SelectPackageWeightActivity.selectedIndex", selectedIndex);
        // The result comes back to the activity under request code 120.
        activity.startActivityForResult(intent, 120);
    }
}
