/*
 * Handles clicks on the hold-order details screen. Mode 0 logs an edit-address click event
 * carrying the order id, then adds an address-editing fragment over the details container and puts
 * it on the back stack. Mode 1 shows the delivery-attempted bottom sheet for a suborder. Both
 * modes cast the stored fragment and order objects at click time, and each path needs the fragment
 * to be attached to an activity or it throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.o1.dash101.R;
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplyOrder;
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder;

import app.holdorder.ui.DeliveryAttemptedDialog;
import app.holdorder.ui.HoldOrderDetailsFragment;
import app.holdorder.ui.HoldOrderEditAddressFragment;
import app.util.AnalyticsTracker;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class HoldOrderClickListener2 implements View.OnClickListener {
    public final int mode;
    public final Object fragment;
    public final Object supplyOrder;

    /**
     * obj is the HoldOrderDetailsFragment. obj2 is a SupplyOrder for mode 0 but a suborder object
     * for mode 1, so the same field holds a different type in each mode.
     */
    public HoldOrderClickListener2(int i, Object obj, Object obj2) {
        this.mode = i;
        this.fragment = obj;
        this.supplyOrder = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FragmentManager supportFragmentManager;
        switch (this.mode) {
            case 0:
                FragmentActivity activity = ((HoldOrderDetailsFragment) this.fragment).getActivity();
                // A detached fragment has no activity. That case falls to the throw at the end of
                // this branch rather than opening the editor.
                if (activity != null) {
                    Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                    Intrinsics.checkNotNullParameter(activity, "context_param");
                    long orderId = ((SupplyOrder) this.supplyOrder).getOrderId();
                    Intrinsics.checkNotNullParameter("HOLD_ORDER_DETAILS", "pageName");
                    Intrinsics.checkNotNullParameter("EDIT_ADDRESS", "viewName");
                    Intrinsics.checkNotNullParameter("HOLD_ORDER_DETAILS", "viewType");
                    try {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("PAGE_NAME", "HOLD_ORDER_DETAILS");
                        // The numeric order id is sent as text, so an id of 1234 becomes "1234".
                        hashMap.put("ORDER_ID", String.valueOf(orderId));
                        hashMap.put("VIEW_NAME", "EDIT_ADDRESS");
                        hashMap.put("VIEW_TYPE", "HOLD_ORDER_DETAILS");
                        AnalyticsTracker instance = AnalyticsTracker.getInstance(activity);
                        instance.sendEvent("USER_CLICKED_VIEW", instance.buildEventProperties(hashMap), true);
                    } catch (Exception e) {
                        // Tracking errors are recorded and swallowed, so the editor still opens.
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    SupplyOrder supplyOrder = (SupplyOrder) this.supplyOrder;
                    // The tab name passed to the editor is whatever getPageName3 returns, and the
                    // check below rejects null.
                    String str = ((HoldOrderDetailsFragment) this.fragment).getPageName3();
                    Intrinsics.checkNotNullParameter(supplyOrder, "supplyOrder");
                    Intrinsics.checkNotNullParameter(str, "tabName");
                    HoldOrderEditAddressFragment holdOrderEditAddressFragment = new HoldOrderEditAddressFragment();
                    holdOrderEditAddressFragment.setSupplyOrder(supplyOrder);
                    holdOrderEditAddressFragment.setScreenName(str);
                    // The activity is read again here. Each later step is skipped when the value
                    // before it is null, so a missing manager or transaction leaves the editor
                    // unshown without an error.
                    FragmentActivity activity2 = ((HoldOrderDetailsFragment) this.fragment).getActivity();
                    FragmentTransaction fragmentTransaction = null;
                    if (activity2 != null) {
                        supportFragmentManager = activity2.getSupportFragmentManager();
                    } else {
                        supportFragmentManager = null;
                    }
                    if (supportFragmentManager != null) {
                        fragmentTransaction = supportFragmentManager.beginTransaction();
                    }
                    if (fragmentTransaction != null) {
                        // add, unlike replace, keeps the details fragment underneath. The
                        // back-stack entry lets the back key remove the editor and return to the
                        // details.
                        fragmentTransaction.add(R.id.hold_order_details_fragment_container, holdOrderEditAddressFragment);
                    }
                    if (fragmentTransaction != null) {
                        fragmentTransaction.addToBackStack("EDITADDRESS");
                    }
                    if (fragmentTransaction != null) {
                        fragmentTransaction.commit();
                        return;
                    }
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            case 1:
                HoldOrderDetailsFragment holdOrderDetailsFragment = (HoldOrderDetailsFragment) this.fragment;
                // The delivery-attempted sheet takes the order-list form of the suborder.
                com.melvevia.client.remote.response.garlaVo.SupplySuborder supplySuborder = (com.melvevia.client.remote.response.garlaVo.SupplySuborder) this.supplyOrder;
                int i = HoldOrderDetailsFragment.DEFAULT_INDEX;
                holdOrderDetailsFragment.getClass();
                Intrinsics.checkNotNullParameter(supplySuborder, "supplySubOrder");
                DeliveryAttemptedDialog deliveryAttemptedDialog = new DeliveryAttemptedDialog();
                deliveryAttemptedDialog.setSupplySuborder(supplySuborder);
                deliveryAttemptedDialog.setFromHoldOrder(true);
                FragmentActivity activity3 = holdOrderDetailsFragment.getActivity();
                // Without an activity or a fragment manager, the sheet cannot be shown and the
                // branch throws a NullPointerException.
                if (activity3 != null && (supportFragmentManager = activity3.getSupportFragmentManager()) != null) {
                    FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                    if (beginTransaction != null) {
                        // show with a transaction commits that transaction itself, so no separate
                        // commit is needed. The tag lets the manager find the sheet later.
                        deliveryAttemptedDialog.show(beginTransaction, "HoldOrderBottomSheetDialogFragment");
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            default:
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
