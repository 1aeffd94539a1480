/*
 * Click handler on the add GST category screen that launches product GST classification for the
 * suborders held by that screen's adapter. It passes the whole suborder list together with the
 * first suborder's product id, and the result comes back to the same activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.AddGSTCategoryActivity;
import com.o1.shop.ui.activity.ProductGSTClassificationActivity;
import com.ixneto.SubOrderDetailEntity;

import java.util.List;

/**
 * Starts product GST classification from the first suborder in the adapter.
 */
public final class OpenProductGstClassificationListener implements View.OnClickListener {
    public final AddGSTCategoryActivity activity;

    public OpenProductGstClassificationListener(AddGSTCategoryActivity addGSTCategoryActivity) {
        this.activity = addGSTCategoryActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddGSTCategoryActivity addGSTCategoryActivity = this.activity;
        List<SubOrderDetailEntity> list = addGSTCategoryActivity.subOrderAdapter.subOrders;
        // Does nothing when the list is null or empty, since the first entry's product id is
        // needed.
        if (list != null && !list.isEmpty()) {
            List<SubOrderDetailEntity> list2 = addGSTCategoryActivity.subOrderAdapter.subOrders;
            // The activity is passed twice, once as the context and again as the last argument; 0L
            // fills the slot after the product id.
            Intent createIntent = ProductGSTClassificationActivity.createIntent(addGSTCategoryActivity, "isFromOrderApprovalProductCreation", list2, list2.get(0).getSuborderProductId(), 0L, addGSTCategoryActivity);
            // The result returns to the activity under request code 888.
            addGSTCategoryActivity.startActivityForResult(createIntent, 888);
        }
    }
}
