/*
 * Click handler for the two buttons of a dialog on the supply order details screen, with type
 * choosing the button. Type 0 logs a "DON'T CANCEL" action and closes the dialog. Type 1 logs
 * "CANCEL ORDER", tracks that cancellation began, then either shows a blocking fragment for
 * shipped suborders or opens the suborder cancellation screen, and finally closes the dialog. The
 * Object fields are cast where used, so activity must be a SupplyOrderDetailsMainActivity, dialog
 * a Dialog and suborder a SupplySuborder; extra is never read.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.factory.ShopUtilsKt;
import app.supply.cancellation.CancellationBlockingFragment;
import app.garlavo.SuborderCancelTracker;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

import com.o1.dash101.R;
import com.o1.shop.ui.garlaVo.orderDetails.SupplyOrderDetailsMainActivity;
import com.o1.shop.ui.garlaVo.suborderCancellation.SupplySuborderCancellationMainActivity;
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder;

import java.util.HashMap;
import kotlin.Pair;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class CancelOrderClickListener implements View.OnClickListener {
    public final int type;
    public final Object dialog;
    public final Object activity;
    public final Object suborder;
    public final Object extra;

    public CancelOrderClickListener(int type, Object dialog, Object activity, Object suborder, Object extra) {
        this.type = type;
        this.dialog = dialog;
        this.activity = activity;
        this.suborder = suborder;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker analyticsInstance;
        HashMap logInGtmPayloadFormat;
        FragmentTransaction ft;
        Fragment prev;
        Activity host;
        switch (this.type) {
            case 0:
                SupplyOrderDetailsMainActivity supplyOrderDetailsMainActivity = (SupplyOrderDetailsMainActivity) this.activity;
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("ACTION_NAME", "DON'T CANCEL");
                // Each action goes to the analytics tracker and then through logAnalyticsEvent as
                // two JSON strings, the first being {"eventName":"USER_PERFORMED_ACTION"}.
                try {
                    analyticsInstance = AnalyticsTracker.getInstance(supplyOrderDetailsMainActivity);
                    analyticsInstance.sendEvent("USER_PERFORMED_ACTION", analyticsInstance.buildEventProperties(hashMap), true);
                    logInGtmPayloadFormat = MapsKt.hashMapOf(new Pair<>("eventName", "USER_PERFORMED_ACTION"));
                    ShopUtilsKt.logAnalyticsEvent(supplyOrderDetailsMainActivity, new Gson().toJson(logInGtmPayloadFormat), new Gson().toJson(hashMap));
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }
                ((Dialog) this.dialog).dismiss();
                return;
            case 1:
                SupplyOrderDetailsMainActivity supplyOrderDetailsMainActivity2 = (SupplyOrderDetailsMainActivity) this.activity;
                HashMap<String, Object> hashMap2 = new HashMap<>();
                hashMap2.put("ACTION_NAME", "CANCEL ORDER");
                // Same two-step logging as type 0; here the second JSON string is
                // {"ACTION_NAME":"CANCEL ORDER"}.
                try {
                    analyticsInstance = AnalyticsTracker.getInstance(supplyOrderDetailsMainActivity2);
                    analyticsInstance.sendEvent("USER_PERFORMED_ACTION", analyticsInstance.buildEventProperties(hashMap2), true);
                    logInGtmPayloadFormat = MapsKt.hashMapOf(new Pair<>("eventName", "USER_PERFORMED_ACTION"));
                    ShopUtilsKt.logAnalyticsEvent(supplyOrderDetailsMainActivity2, new Gson().toJson(logInGtmPayloadFormat), new Gson().toJson(hashMap2));
                } catch (Exception e2) {
                    // Swallowed as in type 0, so tracking and navigation below still run.
                    AnalyticsErrorReporter.reportException(e2);
                }
                // Tracking runs before the status check, so it is recorded for shipped suborders
                // too.
                SuborderCancelTracker suborderCancelTracker = new SuborderCancelTracker((SupplyOrderDetailsMainActivity) this.activity);
                SupplySuborder supplySuborder = (SupplySuborder) this.suborder;
                suborderCancelTracker.trackCancelInitiated(supplySuborder);
                // Shipped suborders can't be cancelled; show the blocking dialog instead.
                if (Intrinsics.areEqual(((SupplySuborder) this.suborder).getSuborderStatus(), "SHIPPED")) {
                    supplyOrderDetailsMainActivity2 = (SupplyOrderDetailsMainActivity) this.activity;
                    int position = SupplyOrderDetailsMainActivity.DEFAULT_POSITION;
                    ft = supplyOrderDetailsMainActivity2.getSupportFragmentManager().beginTransaction();
                    // An earlier fragment under the same tag is removed in this transaction, so
                    // repeated taps do not leave several on screen.
                    prev = supplyOrderDetailsMainActivity2.getSupportFragmentManager().findFragmentByTag("cancellationBlockingDialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    // The back-stack entry lets Back undo this transaction.
                    ft.addToBackStack(null);
                    new CancellationBlockingFragment().show(ft, "cancellationBlockingDialog");
                } else {
                    host = (SupplyOrderDetailsMainActivity) this.activity;
                    // The intent carries the suborder, a fixed string and the localized
                    // order_details_tab text.
                    Intent intent = SupplySuborderCancellationMainActivity.createIntent(host, (SupplySuborder) this.suborder, "HoldSupplyOrderDetailsFragment", ((SupplyOrderDetailsMainActivity) this.activity).getString(R.string.order_details_tab));
                    host.startActivity(intent);
                }
                ((Dialog) this.dialog).dismiss();
                return;
            default:
                // Any type other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }
}
