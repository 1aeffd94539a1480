/*
 * Popup menu handler for PaymentSummaryActivity. Only the item titled View Sales Summary acts; it
 * opens MerchantSalesActivity with the extras from BaseActivity.createMandatoryExtras. Every click
 * returns true, marking it handled whether or not it matched.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.o1.shop.ui.activity.MerchantSalesActivity;
import com.o1.shop.ui.activity.PaymentSummaryActivity;

public final class PaymentSummaryMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final PaymentSummaryActivity activity;

    public PaymentSummaryMenuListener(PaymentSummaryActivity paymentSummaryActivity) {
        this.activity = paymentSummaryActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        PaymentSummaryActivity paymentSummaryActivity = this.activity;
        paymentSummaryActivity.getClass();
        // Items are matched by their displayed title, so a changed or translated title stops this
        // branch from running.
        if ("View Sales Summary".equals(menuItem.getTitle().toString())) {
            Intent intent = new Intent(paymentSummaryActivity, MerchantSalesActivity.class);
            intent.putExtras(BaseActivity.createMandatoryExtras());
            paymentSummaryActivity.startActivity(intent);
        }
        return true;
    }
}
