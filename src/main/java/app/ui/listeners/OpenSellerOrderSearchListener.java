/*
 * On click, opens SellerOrderSearchActivity from the order list, with the extras from
 * BaseActivity.createMandatoryExtras added to the intent. It uses startActivity, so no result
 * comes back.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.OrderListActivity;
import com.o1.shop.ui.activity.SellerOrderSearchActivity;

public final class OpenSellerOrderSearchListener implements View.OnClickListener {

    public final OrderListActivity activity;

    public OpenSellerOrderSearchListener(OrderListActivity orderListActivity) {
        this.activity = orderListActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity orderListActivity = this.activity;
        Intent intent = new Intent(orderListActivity, SellerOrderSearchActivity.class);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        orderListActivity.startActivity(intent);
    }
}
