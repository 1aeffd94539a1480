/*
 * Collects the sub-orders of the current order that still lack a GST category and opens
 * AddGSTCategoryActivity with them. Request code 888 is used, so the answer reaches the activity's
 * onActivityResult under that code.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.AddGSTCategoryActivity;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.ixneto.SubOrderDetailEntity;

import app.factory.ShopUtilsKt;

import java.util.ArrayList;

public final class OrderGstClickListener implements View.OnClickListener {

    public final SellerOrderManagementActivity activity;

    public OrderGstClickListener(SellerOrderManagementActivity sellerOrderManagementActivity) {
        this.activity = sellerOrderManagementActivity;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<SubOrderDetailEntity> arrayList = new ArrayList<>();
        // When orderDetails is null the list stays empty, and the screen is still opened with it.
        if (this.activity.orderDetails != null) {
            for (SubOrderDetailEntity subOrderDetailEntity : ShopUtilsKt.getAllSubOrders(this.activity.orderDetails)) {
                // A sub-order is added only when it has no wholeseller store id and its GST
                // subcategory id is 0. One with a wholeseller store id is skipped even if its id
                // is 0.
                if (subOrderDetailEntity.getWholesellerStoreId() == null && subOrderDetailEntity.getGstSubCategoryId() == 0) {
                    arrayList.add(subOrderDetailEntity);
                }
            }
        }
        SellerOrderManagementActivity sellerOrderManagementActivity = this.activity;
        sellerOrderManagementActivity.startActivityForResult(AddGSTCategoryActivity.createIntent(sellerOrderManagementActivity, arrayList), 888);
    }
}
