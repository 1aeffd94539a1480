/*
 * Click handler on the sub-order screen that starts the buyer details editor for a result, passing
 * it the loaded order details and true as the third argument.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.EditBuyerDetailsActivity;
import com.o1.shop.ui.activity.SubOrderDetailActivity;

/**
 * Opens the buyer details editor for this sub-order; request code 106 identifies the returned
 * result.
 */
public class EditAddressClickListener implements View.OnClickListener {

    public final SubOrderDetailActivity activity;

    public EditAddressClickListener(SubOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tap does nothing until order details have loaded.
        if (activity.orderDetails.getOrderDetails() != null) {
            // The order details object checked above is the one handed to the editor's intent.
            activity.startActivityForResult(EditBuyerDetailsActivity.createIntent(activity, activity.orderDetails.getOrderDetails(), true), 106);
        }
    }
}
