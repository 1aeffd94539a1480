/*
 * Opens BankDetailsActivity from OrderReturnRequestActivity for a result with request code 13. The
 * outcome returns to this activity's onActivityResult.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.o1.shop.ui.activity.OrderReturnRequestActivity;
import com.o1.shop.ui.bankDetails.BankDetailsActivity;

public final class OrderReturnBankDetailsClickListener implements View.OnClickListener {
    public final OrderReturnRequestActivity activity;

    public OrderReturnBankDetailsClickListener(OrderReturnRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity componentActivity = this.activity;
        // The result comes back tagged with 13, the same code OrderReturnBankDetailsListener uses,
        // so the two launches look identical when the result arrives.
        componentActivity.startActivityForResult(new Intent(componentActivity, BankDetailsActivity.class), 13);
    }
}
