/*
 * Handles taps on a supply suborder card; the mode picks both the action and how the three stored
 * objects are cast. Mode 0 passes the holder's current position and the suborder to the holder's
 * onItemClick callback. Modes 1 and 2 log a card action through EventTracker with a tag label, the
 * order id and the tab name, then open order details (mode 1) or bank details (mode 2). Mode 3
 * opens order details or a tracking web page, depending on showOrderDetails, and sends tracking
 * events. Any other mode throws a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StaticWebViewActivity;
import com.o1.shop.ui.bankDetails.BankDetailsActivity;
import com.o1.shop.ui.garlaVo.orderDetails.SupplyOrderDetailsMainActivity;
import com.melvevia.client.remote.response.garlaVo.SupplySuborder;

import app.supply.orders.suborder.SupplySuborderViewHolder;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.EventTracker;

import java.util.HashMap;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

/*
 * Suborder card actions: 0 forwards the item to the holder's listener, 1 edits the address,
 * 2 edits bank details, 3 opens order details or the tracking page.
 * The meaning of the stored objects depends on the mode.
 */
public final class SupplySuborderClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * In modes 1 and 2 this is a View, used for its context. In mode 3 it is a
     * SupplySuborderViewHolder whose itemView supplies every context.
     */
    public final Object view;
    /**
     * In modes 0 to 2 this is a SupplySuborderViewHolder. In mode 3 it is the SupplySuborder whose
     * status and ids are logged.
     */
    public final Object holder;
    /**
     * In modes 0 to 2 this is the SupplySuborder. In mode 3 it is the string handed to
     * createNotificationUrlIntent.
     */
    public final Object subOrder;
    /**
     * Read only in mode 3: true opens order details and false opens the tracking page.
     */
    public final boolean showOrderDetails;

    public SupplySuborderClickListener(int idx, Object obj1, Object obj2, Object obj3, boolean z) {
        this.mode = idx;
        this.view = obj1;
        this.holder = obj2;
        this.subOrder = obj3;
        this.showOrderDetails = z;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i == 0) {
            SupplySuborderViewHolder supplySuborderViewHolder = (SupplySuborderViewHolder) this.holder;
            Function2<Integer, SupplySuborder, Unit> function22 = supplySuborderViewHolder.getOnItemClick();
            // When no callback is set, the tap does nothing.
            if (function22 != null) {
                Unit invoke = function22.invoke(Integer.valueOf(supplySuborderViewHolder.getAdapterPosition()), (SupplySuborder) this.subOrder);
            }
            return;
        } else if (i == 1) {
            Context context = ((View) this.view).getContext();
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            EventTracker eventTracker = new EventTracker(context);
            String string = ((View) this.view).getContext().getString(R.string.approve_edit_address_tag);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026approve_edit_address_tag)");
            String valueOf = String.valueOf(((SupplySuborder) this.subOrder).getOrderId());
            String tabName = ((SupplySuborder) this.subOrder).getTabName();
            // A null tab name is logged as an empty string. For example, order 42 with no tab logs
            // the tag with "42" and "".
            if (tabName == null) {
                tabName = "";
            }
            eventTracker.trackOrderCardAction(string, valueOf, tabName);
            // Mode 1 opens order details: the intent is built on the holder's item view context
            // with the suborder's order id.
            Context context1 = ((SupplySuborderViewHolder) this.holder).itemView.getContext();
            Context context2 = ((SupplySuborderViewHolder) this.holder).itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "view.context");
            context1.startActivity(SupplyOrderDetailsMainActivity.createIntent(context2, ((SupplySuborder) this.subOrder).getOrderId()));
            return;
        } else if (i == 2) {
            Context context = ((View) this.view).getContext();
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            EventTracker eventTracker2 = new EventTracker(context);
            String string2 = ((View) this.view).getContext().getString(R.string.add_edit_bank_details_tag);
            Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri\u2026dd_edit_bank_details_tag)");
            String valueOf2 = String.valueOf(((SupplySuborder) this.subOrder).getOrderId());
            String tabName2 = ((SupplySuborder) this.subOrder).getTabName();
            if (tabName2 == null) {
                tabName2 = "";
            }
            eventTracker2.trackOrderCardAction(string2, valueOf2, tabName2);
            // The bank screen is started from the holder's item view context, using an intent
            // built on the stored view's context. The intent carries no order data.
            Context context3 = ((SupplySuborderViewHolder) this.holder).itemView.getContext();
            Context context4 = ((View) this.view).getContext();
            if (context4 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            BankDetailsActivity.Companion companion = BankDetailsActivity.Companion;
            Intrinsics.checkNotNullParameter(context4, "context");
            context3.startActivity(new Intent(context4, BankDetailsActivity.class));
            return;
        } else if (i == 3) {
            // Both paths start navigation first and send analytics after, so a failure inside a
            // try block cannot stop the screen from opening.
            if (this.showOrderDetails) {
                Context context = ((SupplySuborderViewHolder) this.view).itemView.getContext();
                Context context1 = ((SupplySuborderViewHolder) this.view).itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context1, "view.context");
                context.startActivity(SupplyOrderDetailsMainActivity.createIntent(context1, ((SupplySuborder) this.holder).getOrderId()));
                Context context5 = ((SupplySuborderViewHolder) this.view).itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context5, "view.context");
                Intrinsics.checkNotNullParameter(context5, "context_param");
                String suborderStatus = ((SupplySuborder) this.holder).getSuborderStatus();
                long orderId = ((SupplySuborder) this.holder).getOrderId();
                // These checks sit outside the try block. A null suborder status throws here,
                // after order details has already been started, and no event is sent.
                Intrinsics.checkNotNullParameter(suborderStatus, "suborderStatus");
                Intrinsics.checkNotNullParameter("TAKE_ACTION", "widgetName");
                Intrinsics.checkNotNullParameter("ORDER_ID", "orderType");
                try {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("PAGE_NAME", "SUPPLY_ORDERS_PAGE");
                    hashMap.put("SUBORDER_STATUS", suborderStatus);
                    // This path keys the event by ORDER_ID, while the tracking path below keys it
                    // by SUB_ORDER_ID.
                    hashMap.put("ORDER_ID", String.valueOf(orderId));
                    hashMap.put("WIDGET_NAME", "TAKE_ACTION");
                    AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(context5);
                    analyticsTracker.sendEvent("TRACK_ORDER_CLICKED", analyticsTracker.buildEventProperties(hashMap), true);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                ((SupplySuborderViewHolder) this.view).itemView.getContext()
                        .startActivity(StaticWebViewActivity.createNotificationUrlIntent(((SupplySuborderViewHolder) this.view).itemView.getContext(), (String) this.subOrder, 1, "",
                        ((SupplySuborderViewHolder) this.view).itemView.getContext().getString(R.string.tracking)));
                // The tracking page has already been started with the stored string, the arguments
                // 1 and "", and the R.string.tracking label. Two events follow,
                // TRACK_ORDER_CLICKED and then PAGE_VIEWED, each in its own try so that one
                // failing does not stop the other.
                Context context6 = ((SupplySuborderViewHolder) this.view).itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context6, "view.context");
                Intrinsics.checkNotNullParameter(context6, "context_param");
                String suborderStatus2 = ((SupplySuborder) this.holder).getSuborderStatus();
                long suborderId = ((SupplySuborder) this.holder).getSuborderId();
                // As in the details path, a null status fails outside the try, so neither event is
                // sent.
                Intrinsics.checkNotNullParameter(suborderStatus2, "suborderStatus");
                Intrinsics.checkNotNullParameter("TRACK_ORDERS", "widgetName");
                Intrinsics.checkNotNullParameter("SUB_ORDER_ID", "orderType");
                try {
                    HashMap<String, Object> hashMap2 = new HashMap<>();
                    hashMap2.put("PAGE_NAME", "SUPPLY_ORDERS_PAGE");
                    hashMap2.put("SUBORDER_STATUS", suborderStatus2);
                    hashMap2.put("SUB_ORDER_ID", String.valueOf(suborderId));
                    hashMap2.put("WIDGET_NAME", "TRACK_ORDERS");
                    AnalyticsTracker analyticsTracker2 = AnalyticsTracker.getInstance(context6);
                    analyticsTracker2.sendEvent("TRACK_ORDER_CLICKED", analyticsTracker2.buildEventProperties(hashMap2), true);
                } catch (Exception e3) {
                    FirebaseCrashlytics.getInstance().recordException(e3);
                }
                Context context7 = ((SupplySuborderViewHolder) this.view).itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context7, "view.context");
                Intrinsics.checkNotNullParameter(context7, "context_param");
                String suborderStatus3 = ((SupplySuborder) this.holder).getSuborderStatus();
                long suborderId2 = ((SupplySuborder) this.holder).getSuborderId();
                Intrinsics.checkNotNullParameter("RVP_CANCELLATION", "pageName");
                Intrinsics.checkNotNullParameter("TRACK_ORDER", "subPageName");
                Intrinsics.checkNotNullParameter(suborderStatus3, "suborderStatus");
                try {
                    AnalyticsTracker analyticsTracker3 = AnalyticsTracker.getInstance(context7);
                    Pair[] pairs = new Pair[5];
                    pairs[0] = new Pair<>("PAGE_NAME", "RVP_CANCELLATION");
                    pairs[1] = new Pair<>("SUB_PAGE_NAME", "TRACK_ORDER");
                    String sourcePageName = AnalyticsErrorReporter.action;
                    // SOURCE_PAGE_NAME is whatever AnalyticsErrorReporter.action holds at click
                    // time. Unlike in the toolbar listeners, it is not null-checked first.
                    pairs[2] = new Pair<>("SOURCE_PAGE_NAME", sourcePageName);
                    pairs[3] = new Pair<>("SUBORDER_STATUS", suborderStatus3);
                    // The suborder id goes in boxed as a Long rather than as text as in the event
                    // above, so 555L is stored as the number 555.
                    Long boxedSuborderId = suborderId2;
                    pairs[4] = new Pair<>("SUB_ORDER_ID", boxedSuborderId);
                    analyticsTracker3.sendEvent("PAGE_VIEWED", analyticsTracker3.buildEventProperties(MapsKt.hashMapOf(pairs)), true);
                } catch (Exception e4) {
                    FirebaseCrashlytics.getInstance().recordException(e4);
                }
            }
            return;
        } else {
            throw null;
        }
    }
}
