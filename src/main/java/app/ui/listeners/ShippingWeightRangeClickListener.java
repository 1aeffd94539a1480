/*
 * Selects the weight range shown on the third weight button. The button's text is looked up in
 * packageWeightItems to find its index, which is passed to selectWeightIndex together with 2.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ShippingOptionActivity;

public class ShippingWeightRangeClickListener implements View.OnClickListener {
    public final ShippingOptionActivity activity;

    public ShippingWeightRangeClickListener(ShippingOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int i = activity.packageWeightItems
                .getIndexForWeightRangeTitle(String.valueOf(activity.thirdWeightButton.getText()));
        ShippingOptionActivity.selectWeightIndex(activity, i, 2);
    }
}
