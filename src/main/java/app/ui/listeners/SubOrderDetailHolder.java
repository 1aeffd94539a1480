/*
 * Holder that pairs a SellerOrderManagementActivity with one SubOrderDetailEntity; both are set in
 * the constructor and it has no behaviour.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.ixneto.SubOrderDetailEntity;

public final class SubOrderDetailHolder {
    public final SellerOrderManagementActivity activity;
    public final SubOrderDetailEntity subOrder;

    public SubOrderDetailHolder(SellerOrderManagementActivity activity, SubOrderDetailEntity subOrder) {
        this.activity = activity;
        this.subOrder = subOrder;
    }

}
