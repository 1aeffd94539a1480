/*
 * Opens the buyer-details editor for the current sub-order when clicked, passing its order details
 * and true.
 */
package app.ui.listeners;

import android.view.View;

import androidx.annotation.NonNull;

import com.o1.shop.ui.activity.EditBuyerDetailsActivity;
import com.o1.shop.ui.activity.SubOrderDetailActivity;

public class EditBuyerDetailsClickListener implements View.OnClickListener {

    public final SubOrderDetailActivity activity;

    public EditBuyerDetailsClickListener(@NonNull SubOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while order details are null.
        if (this.activity.orderDetails.getOrderDetails() != null) {
            // Started for result with request code 106, so the activity's result handling must
            // match that code to read the edits back.
            this.activity.startActivityForResult(EditBuyerDetailsActivity.createIntent(this.activity,
                    this.activity.orderDetails.getOrderDetails(), true), 106);
        }
    }
}
