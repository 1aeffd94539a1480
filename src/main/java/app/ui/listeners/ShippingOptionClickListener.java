/*
 * Click handler that finds the index whose weight-range title matches the second weight button's
 * text and selects it through ShippingOptionActivity.selectWeightIndex, passing 1 as the last
 * argument.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ShippingOptionActivity;

public class ShippingOptionClickListener implements View.OnClickListener {

    public final ShippingOptionActivity activity;

    @Override
    public void onClick(View view) {
        int index = activity.packageWeightItems.getIndexForWeightRangeTitle(String.valueOf(activity.secondWeightButton.getText()));
        ShippingOptionActivity.selectWeightIndex(activity, index, 1);
    }

    public ShippingOptionClickListener(ShippingOptionActivity activity) {
        this.activity = activity;
    }
}
