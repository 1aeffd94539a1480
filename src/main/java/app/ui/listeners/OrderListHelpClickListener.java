/*
 * On click, opens HelpActivity from the order list screen. It puts LANDING_TAB with the value 0 in
 * the intent extras so the help screen receives that landing tab index.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.OrderListActivity;
import com.o1.shop.ui.saasHelp.HelpActivity;

public final class OrderListHelpClickListener implements View.OnClickListener {
    public final OrderListActivity activity;

    public OrderListHelpClickListener(OrderListActivity orderListActivity) {
        this.activity = orderListActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OrderListActivity orderListActivity = this.activity;
        Intent intent = new Intent(orderListActivity, HelpActivity.class);
        intent.putExtra("LANDING_TAB", 0);
        orderListActivity.startActivity(intent);
    }
}
