/*
 * Dialog button handler for a hold order shown in HoldOrderDetailsFragment, with type choosing the
 * button. Both types log a USER_CLICKED_VIEW event with the page, order id, button label and view
 * type, then cancel the dialog. Only type 0 goes on to ask the fragment's view model to approve
 * the hold order. The fragment must still have its activity, or the handler throws before logging
 * or cancelling.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.holdorder.ui.HoldOrderDetailsFragment;
import app.util.AnalyticsTracker;

import com.o1.dash101.R;
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder;

import java.util.HashMap;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlin.jvm.internal.Intrinsics;

public final class HoldOrderDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object fragment;
    public final Object suborder;

    public HoldOrderDialogListener(int type, Object fragment, Object suborder) {
        this.type = type;
        this.fragment = fragment;
        this.suborder = suborder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AnalyticsTracker analyticsTracker;
        switch (this.type) {
            case 0: {
                FragmentActivity activity = ((HoldOrderDetailsFragment) this.fragment).getActivity();
                // A detached fragment has no activity; this throws NullPointerException, so the
                // dialog is neither cancelled nor approved.
                if (activity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                long orderId = ((SupplySuborder) this.suborder).getOrderId();
                // The label is the localized confirm_caps string, so the logged VIEW_NAME follows
                // the device language.
                String viewName = ((HoldOrderDetailsFragment) this.fragment).getString(R.string.confirm_caps);
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("PAGE_NAME", "HOLD_ORDER_DETAILS");
                    // The order id is logged as text, e.g. 4521 becomes "4521".
                    map.put("ORDER_ID", String.valueOf(orderId));
                    map.put("VIEW_NAME", viewName);
                    map.put("VIEW_TYPE", "CONFIRM_ORDER_POP_UP");
                    analyticsTracker = AnalyticsTracker.getInstance(activity);
                    analyticsTracker.sendEvent("USER_CLICKED_VIEW", analyticsTracker.buildEventProperties(map), true);
                } catch (Exception e) {
                    // Logging failures go to Crashlytics and do not stop the approval below.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // The dialog is cancelled before approveHoldOrder runs; null is passed as its
                // second argument.
                dialogInterface.cancel();
                ((HoldOrderDetailsFragment) this.fragment).getViewModel().approveHoldOrder(((SupplySuborder) this.suborder).getOrderId(), null);
                return;
            }
            case 1: {
                FragmentActivity activity = ((HoldOrderDetailsFragment) this.fragment).getActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                long orderId = ((SupplySuborder) this.suborder).getOrderId();
                // Same event as type 0, labelled with cancel_caps.
                String viewName = ((HoldOrderDetailsFragment) this.fragment).getString(R.string.cancel_caps);
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("PAGE_NAME", "HOLD_ORDER_DETAILS");
                    map.put("ORDER_ID", String.valueOf(orderId));
                    map.put("VIEW_NAME", viewName);
                    map.put("VIEW_TYPE", "CONFIRM_ORDER_POP_UP");
                    analyticsTracker = AnalyticsTracker.getInstance(activity);
                    analyticsTracker.sendEvent("USER_CLICKED_VIEW", analyticsTracker.buildEventProperties(map), true);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // No view-model call here: this button only closes the dialog.
                dialogInterface.cancel();
                return;
            }
            default:
                // Any type other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }
}
