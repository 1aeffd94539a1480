/*
 * Click handler on the KYC status screen that opens the order list. addNextIntentWithParentStack
 * places OrderListActivity's declared parent screens below it in a new stack. finishAffinity then
 * closes this activity and every activity below it that shares its affinity.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.view.View;

import com.o1.shop.ui.activity.KYCVerificationStatusActivity;
import com.o1.shop.ui.activity.OrderListActivity;

public class KycStatusOrderListClickListener implements View.OnClickListener {

    public final KYCVerificationStatusActivity activity;
    public KycStatusOrderListClickListener(final KYCVerificationStatusActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
       Activity context = activity;
       TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
       taskStackBuilder.addNextIntentWithParentStack(OrderListActivity.createIntent(context));
       taskStackBuilder.startActivities();
       context.finishAffinity();
    }
}
