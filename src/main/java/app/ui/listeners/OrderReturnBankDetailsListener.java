/*
 * Launches BankDetailsActivity for a result from OrderReturnRequestActivity on click, exactly as
 * OrderReturnBankDetailsClickListener does.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.o1.shop.ui.activity.OrderReturnRequestActivity;
import com.o1.shop.ui.bankDetails.BankDetailsActivity;

public final class OrderReturnBankDetailsListener implements View.OnClickListener {
    public final OrderReturnRequestActivity activity;

    public OrderReturnBankDetailsListener(OrderReturnRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity componentActivity = this.activity;
        // Request code 13 is shared with OrderReturnBankDetailsClickListener. Changing it here
        // without changing the other splits how the returning result is matched.
        componentActivity.startActivityForResult(new Intent(componentActivity, BankDetailsActivity.class), 13);
    }
}
