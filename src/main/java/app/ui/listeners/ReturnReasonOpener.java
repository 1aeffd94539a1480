/*
 * Opens the reason list screen on click. It passes the activity's current selectedReason, which
 * may be null, under SELECTED_REASON_EXTRA, and starts the screen for a result with request code
 * 12, which the activity's result handling must match.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.OrderReturnReasonListActivity;
import com.o1.shop.ui.activity.OrderReturnRequestActivity;

public class ReturnReasonOpener implements View.OnClickListener {
    public final OrderReturnRequestActivity activity;

    public ReturnReasonOpener(OrderReturnRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        OrderReturnRequestActivity activity = this.activity;
        String selectedReason = activity.selectedReason;

        Intent intent = new Intent(activity, OrderReturnReasonListActivity.class);
        intent.putExtra("SELECTED_REASON_EXTRA", selectedReason);

        activity.startActivityForResult(intent, 12);
    }
}
