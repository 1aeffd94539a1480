/*
 * Handles taps on a supply suborder row: id 0 opens the cancel-and-return screen for the suborder,
 * and id 1 opens an image viewer on its product image. Each path starts its activity from the
 * holder's item view context and then sends one analytics event through AnalyticsTracker. Any
 * exception from that send is recorded to Crashlytics instead of being rethrown. The Intrinsics
 * checks before each try throw on null values rather than skipping the event.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.supply.orders.suborder.SupplySuborderViewHolder;
import app.util.AnalyticsTracker;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.o1.shop.ui.activity.ImageViewerActivity;
import com.o1.shop.ui.garlaVo.cancelorderreturn.CancelOrderReturnActivity;
import com.melvevia.client.remote.response.garlaVo.SupplySuborder;
import com.ixneto.ImageViewModel;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Clicks on a supply suborder row; fragment must be SupplySuborderViewHolder and data a
 * SupplySuborder.
 */
public final class SupplySuborderProductClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the cancel tap and 1 for the image tap.
     */
    public final int id;
    public final Object fragment;
    public final Object data;

    @Override
    public final void onClick(View view) {

        switch (this.id) {
            case 0: {
                SupplySuborder suborder = (SupplySuborder) this.data;
                // A null suborder makes the cancel click do nothing.
                if (suborder != null) {
                    Context context;
                    Context itemContext;
                    Intent cancelIntent;
                    View itemView;

                    // The item view is looked up three times; each lookup goes through the same
                    // holder.
                    itemView = ((SupplySuborderViewHolder) this.fragment).itemView;
                    Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                    // The first lookup supplies the context that starts the activity, and the
                    // second the context passed into the intent; both come from the same item
                    // view.
                    context = itemView.getContext();
                    itemView = ((SupplySuborderViewHolder) this.fragment).itemView;
                    Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                    itemContext = itemView.getContext();

                    Intrinsics.checkExpressionValueIsNotNull(itemContext, "itemView.context");
                    // The cancel screen gets suborder details, the order date and the
                    // fixed source BUYER_ORDER_DETAILS.
                    cancelIntent = CancelOrderReturnActivity.createIntent(itemContext,
                            suborder.getSuborderId(),
                            suborder.getProductName(),
                            suborder.getProductVariantDesc(),
                            suborder.getSuborderStatus(), suborder.getProductImageUrl(),
                            suborder.getSuborderPrice(), suborder.getSuborderQuantity(), suborder.getOrderDate(),
                            "BUYER_ORDER_DETAILS");
                    // The activity starts before analytics run, so a tracking failure cannot block
                    // it.
                    context.startActivity(cancelIntent);
                    itemView = ((SupplySuborderViewHolder) this.fragment).itemView;
                    Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                    itemContext = itemView.getContext();
                    // A null context throws a NullPointerException through Intrinsics before any
                    // analytics are built.
                    if (itemContext == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    Intrinsics.checkParameterIsNotNull(itemContext, "context_param");
                    // The status and ids are read after the activity starts, from the same
                    // suborder the intent used.
                    String status = suborder.getSuborderStatus();
                    long orderId = suborder.getOrderId();
                    long suborderId = suborder.getSuborderId();

                    // The event's page name is SUPPLY_ORDERS_PAGE, unlike the BUYER_ORDER_DETAILS
                    // source handed to the cancel screen.
                    String source = "SUPPLY_ORDERS_PAGE";
                    // A null status fails here, outside the try, so it throws instead of being
                    // recorded.
                    Intrinsics.checkParameterIsNotNull(status, "suborderStatus");
                    Intrinsics.checkParameterIsNotNull(source, "pageName");

                    try {

                        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(itemContext);
                        // The ids go in as longs here, while id 1 below sends them as strings.
                        HashMap properties = MapsKt.hashMapOf(new Pair[]{
                                new Pair("PAGE_NAME", "SUPPLY_ORDERS_PAGE"),
                                new Pair("ACTION_NAME", "CANCEL_RVP"),
                                new Pair("SUBORDER_STATUS", status),
                                new Pair("SUB_ORDER_ID", suborderId),
                                new Pair("ORDER_ID", orderId)
                        });

                        // The cancel tap is logged as USER_PERFORMED_ACTION with action
                        // CANCEL_RVP, carrying the status and both ids.
                        analyticsTracker.sendEvent("USER_PERFORMED_ACTION", analyticsTracker.buildEventProperties(properties), true);

                    } catch (Exception exception) {
                        // Tracking errors are recorded only; the click still completes.
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    }

                    break;
                }

                // The outer break also covers a null suborder, so that case starts nothing and
                // logs nothing.
                break;
            }
            // Image click: opens a viewer with the single product image, starting at index 0; the
            // false flag's meaning belongs to ImageViewerActivity.
            case 1: {
                ImageViewModel imageViewModel = new ImageViewModel();
                ArrayList<String> mUrls = new ArrayList<>();
                // data is not null-checked here, unlike id 0; a null suborder throws.
                mUrls.add(((SupplySuborder) this.data).getProductImageUrl());
                imageViewModel.setImagePaths(mUrls);

                ((SupplySuborderViewHolder) this.fragment).itemView.getContext().startActivity(
                        ImageViewerActivity.createIntent(((SupplySuborderViewHolder) this.fragment).itemView.getContext(), imageViewModel, 0, false));
                // The viewer is started before the event is built, so an analytics failure cannot
                // keep it from opening.
                Context context = ((SupplySuborderViewHolder) this.fragment).itemView.getContext();

                Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
                Intrinsics.checkParameterIsNotNull(context, "context_param");

                String source = "SUPPLY_ORDERS_PAGE";
                String suborderStatus = ((SupplySuborder) this.data).getSuborderStatus();
                long suborderId = ((SupplySuborder) this.data).getSuborderId();
                String productCode = ((SupplySuborder) this.data).getProductCode();
                long productId = ((SupplySuborder) this.data).getProductId();

                // Null status or product code throws before the try, so it is not caught.
                Intrinsics.checkParameterIsNotNull(suborderStatus, "suborderStatus");
                Intrinsics.checkParameterIsNotNull(productCode, "productCode");

                try {
                    HashMap<String, Object> registerMap = new HashMap<>();
                    registerMap.put("PAGE_NAME", source);
                    // Numbers are stored as strings, e.g. suborder id 42 becomes "42".
                    registerMap.put("SUB_ORDER_ID", String.valueOf(suborderId));
                    registerMap.put("SUBORDER_STATUS", suborderStatus);
                    registerMap.put("PRODUCT_CODE", productCode);
                    registerMap.put("PRODUCT_ID", String.valueOf(productId));
                    AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(context);
                    // The event name PRODUCT_IMAGE_CLICKED sets this tap apart from the cancel
                    // event, though both report the same page name.
                    analyticsTracker.sendEvent("PRODUCT_IMAGE_CLICKED", analyticsTracker.buildEventProperties(registerMap), true);

                } catch (Exception exception) {
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }

                break;
            }
            default:
                // Ids other than 0 and 1 throw a NullPointerException.
                throw null;
        }

    }

    /**
     * The three values are stored as given; their types are checked only by the casts when a click
     * arrives, so a wrong pairing fails then with a ClassCastException.
     */
    public SupplySuborderProductClickListener(int id, Object fragment, Object data) {
        this.id = id;
        this.fragment = fragment;
        this.data = data;
    }
}
