/*
 * Handles the two buttons of the hold-order confirmation dialog, picked by mode rather than by the
 * button index, which is ignored. Both modes send a USER_CLICKED_VIEW event that names the button
 * by its localized label and carries the order id, then cancel the dialog. Only mode 0 then asks
 * the view model to approve the held order. Analytics failures go to Crashlytics and never block
 * the dialog closing or the approval.
 */
package unnamed;

import android.content.DialogInterface;

import com.o1.dash101.R;
import com.o1.shop.ui.garlaVo.orderDetails.SupplyOrderDetailsMainActivity;
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder;

import app.util.AnalyticsTracker;
import java.util.HashMap;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlin.jvm.internal.Intrinsics;

// Buttons of the hold-order confirmation dialog: 0 confirms and holds the order, 1 cancels.
public final class OrderDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * This is a SupplyOrderDetailsMainActivity. It is used as the analytics context, to resolve
     * the button labels and to reach the view model.
     */
    public final Object activity;
    /**
     * This is a SupplySuborder, and only its order id is read.
     */
    public final Object subOrder;

    public OrderDialogClickListener(int idx, Object obj1, Object obj2) {
        this.mode = idx;
        this.activity = obj1;
        this.subOrder = obj2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.mode;
        if (i2 != 0) {
            if (i2 == 1) {
                SupplyOrderDetailsMainActivity supplyOrderDetailsMainActivity = (SupplyOrderDetailsMainActivity) this.activity;
                Intrinsics.checkNotNullParameter(supplyOrderDetailsMainActivity, "context_param");
                long orderId = ((SupplySuborder) this.subOrder).getOrderId();
                String string = ((SupplyOrderDetailsMainActivity) this.activity).getString(R.string.cancel_caps);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.cancel_caps)");
                Intrinsics.checkNotNullParameter("HOLD_ORDER_DETAILS", "pageName");
                Intrinsics.checkNotNullParameter(string, "viewName");
                Intrinsics.checkNotNullParameter("CONFIRM_ORDER_POP_UP", "viewType");
                try {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("PAGE_NAME", "HOLD_ORDER_DETAILS");
                    // The order id is sent as decimal text, so 98765L becomes "98765".
                    hashMap.put("ORDER_ID", String.valueOf(orderId));
                    // VIEW_NAME is the localized cancel label, so its value depends on the device
                    // language.
                    hashMap.put("VIEW_NAME", string);
                    hashMap.put("VIEW_TYPE", "CONFIRM_ORDER_POP_UP");
                    AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(supplyOrderDetailsMainActivity);
                    analyticsTracker.sendEvent("USER_CLICKED_VIEW", analyticsTracker.buildEventProperties(hashMap), true);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // Cancel runs after the try block, so the dialog closes even when the event fails.
                dialogInterface.cancel();
                return;
            }
            // Any mode other than 0 or 1 throws a NullPointerException here.
            throw null;
        }
        SupplyOrderDetailsMainActivity supplyOrderDetailsMainActivity2 = (SupplyOrderDetailsMainActivity) this.activity;
        Intrinsics.checkNotNullParameter(supplyOrderDetailsMainActivity2, "context_param");
        long orderId2 = ((SupplySuborder) this.subOrder).getOrderId();
        String string2 = ((SupplyOrderDetailsMainActivity) this.activity).getString(R.string.confirm_caps);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.confirm_caps)");
        Intrinsics.checkNotNullParameter("HOLD_ORDER_DETAILS", "pageName");
        Intrinsics.checkNotNullParameter(string2, "viewName");
        Intrinsics.checkNotNullParameter("CONFIRM_ORDER_POP_UP", "viewType");
        try {
            HashMap<String, Object> hashMap2 = new HashMap<>();
            hashMap2.put("PAGE_NAME", "HOLD_ORDER_DETAILS");
            hashMap2.put("ORDER_ID", String.valueOf(orderId2));
            hashMap2.put("VIEW_NAME", string2);
            hashMap2.put("VIEW_TYPE", "CONFIRM_ORDER_POP_UP");
            AnalyticsTracker analyticsTracker2 = AnalyticsTracker.getInstance(supplyOrderDetailsMainActivity2);
            analyticsTracker2.sendEvent("USER_CLICKED_VIEW", analyticsTracker2.buildEventProperties(hashMap2), true);
        } catch (Exception e2) {
            FirebaseCrashlytics.getInstance().recordException(e2);
        }
        // Approval runs after cancel. The order id is read again from the suborder, and null is
        // passed as the second argument.
        dialogInterface.cancel();
        ((SupplyOrderDetailsMainActivity) this.activity).getViewModel().approveHoldOrder(((SupplySuborder) this.subOrder).getOrderId(), null);
    }
}
