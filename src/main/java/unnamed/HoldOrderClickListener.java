/*
 * Handles the two buttons on the held-order details screen. Each click first logs a
 * USER_CLICKED_VIEW event tagged with the order id and the button pressed. Kind 0 then asks the
 * fragment's view model for a cancel tip, and kind 1 shows a confirmation dialog whose two buttons
 * get HoldOrderDialogListener instances built from the same fragment and suborder. The fragment,
 * order and suborder are held as Object and cast only on click, so a wrong type surfaces as a
 * ClassCastException at click time rather than at construction.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.o1.dash101.R;
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplyOrder;
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder;

import app.holdorder.ui.HoldOrderDetailsFragment;
import app.util.AnalyticsTracker;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class HoldOrderClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; only 0 and 1 are handled.
     */
    public final int kind;
    public final Object fragment;
    public final Object order;
    public final Object suborder;

    public HoldOrderClickListener(int kind, Object fragment, Object order, Object suborder) {
        this.kind = kind;
        this.fragment = fragment;
        this.order = order;
        this.suborder = suborder;
    }

    // kind 0 cancels the held order, 1 asks for confirmation of it
    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0: {
                FragmentActivity activity = ((HoldOrderDetailsFragment) fragment).getActivity();
                // A detached fragment has no activity; throwNpe then throws a
                // NullPointerException, so neither the event nor the cancel tip happens.
                if (activity == null) Intrinsics.throwNpe();
                long orderId = ((SupplyOrder) order).getOrderId();
                try {
                    HashMap<String, Object> eventProperties = new HashMap<>();
                    eventProperties.put("PAGE_NAME", "HOLD_ORDER_DETAILS");
                    eventProperties.put("ORDER_ID", String.valueOf(orderId));
                    eventProperties.put("VIEW_NAME", "CANCEL_ORDER");
                    eventProperties.put("VIEW_TYPE", "HOLD_ORDER_DETAILS");
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
                    tracker.trackEvent("USER_CLICKED_VIEW", tracker.buildProperties(eventProperties), true);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                ((HoldOrderDetailsFragment) fragment).getViewModel().fetchCancelTip((SupplySuborder) suborder, true);
                break;
            }
            case 1: {
                FragmentActivity activity2 = ((HoldOrderDetailsFragment) fragment).getActivity();
                // Same detached-fragment guard as kind 0, checked before any logging or dialog.
                if (activity2 == null) Intrinsics.throwNpe();
                long orderId2 = ((SupplyOrder) order).getOrderId();
                try {
                    HashMap<String, Object> eventProperties = new HashMap<>();
                    eventProperties.put("PAGE_NAME", "HOLD_ORDER_DETAILS");
                    eventProperties.put("ORDER_ID", String.valueOf(orderId2));
                    eventProperties.put("VIEW_NAME", "CONFIRM_ORDER");
                    eventProperties.put("VIEW_TYPE", "HOLD_ORDER_DETAILS");
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity2);
                    tracker.trackEvent("USER_CLICKED_VIEW", tracker.buildProperties(eventProperties), true);
                } catch (Exception e) {
                    // As above, a failed event is only recorded, so the dialog is still shown.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                Fragment holdOrderFragment = (HoldOrderDetailsFragment) fragment;
                SupplySuborder supplySuborder = (SupplySuborder) suborder;
                // The dialog's confirm and cancel buttons get listeners of kind 0 and 1
                // respectively, both bound to this fragment and suborder.
                new AlertDialog.Builder(holdOrderFragment.getActivity()).setTitle(holdOrderFragment.getString(R.string.confirm_order))
                        .setMessage(holdOrderFragment.getString(R.string.confirm_hold_order_details))
                        .setPositiveButton(holdOrderFragment.getString(R.string.confirm_caps), new HoldOrderDialogListener(0, holdOrderFragment, supplySuborder))
                        .setNegativeButton(holdOrderFragment.getString(R.string.cancel_caps), new HoldOrderDialogListener(1, holdOrderFragment, supplySuborder)).show();
                break;
            }
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }
}
