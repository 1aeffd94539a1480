/*
 * On click, opens the activity's add-tracking dialog for the current suborder, passing true and
 * the id from suborderEntity. suborderEntity must already be set when the click arrives.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.SubOrderDetailActivity;

public class SubOrderDetailClickListener implements View.OnClickListener {
    public final SubOrderDetailActivity activity;

    public SubOrderDetailClickListener(SubOrderDetailActivity subOrderDetailActivity) {
        this.activity = subOrderDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showAddTrackingDialog(true, activity.suborderEntity.getSuborderId());
    }
}
