/*
 * A click handler for a reseller catalog product item, with id choosing which view was tapped. Id
 * 0 toggles the item's tooltip and logs a click action with catalog, product and discount details.
 * Id 1 logs a similar action and then opens the product detail screen. Both build a property map,
 * send it through the analytics tracker and log it again as JSON. Any exception is reported, so a
 * tracking failure does not stop the rest of the click. The view holder's tooltipVisible flag is
 * shared state and must stay in step with the visibility of the tooltip container.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.o1.dash101.R;
import com.ixneto.catalogProducts.ResellerFeedEntity;

import app.util.AppUtils;
import app.catalog.feed2.ProductItemViewHolder;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResellerCatalogClickListener implements View.OnClickListener {
    public final int id;
    public final Object viewHolder;
    public final Object feedEntity;
    /**
     * Cast to String when used and placed, without a null check, into the
     * CREDIT_BURN_CATEGORY_NAME property.
     */
    public final Object creditBurnCategoryName;

    public ResellerCatalogClickListener(int id, Object viewHolder, Object feedEntity, Object creditBurnCategoryName) {
        this.id = id;
        this.viewHolder = viewHolder;
        this.feedEntity = feedEntity;
        this.creditBurnCategoryName = creditBurnCategoryName;
    }

    @Override
    public final void onClick(View view) {
        // 0 is the tooltip tag and 1 is the product; any other id throws a NullPointerException.
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                View itemView = ((ProductItemViewHolder) this.viewHolder).itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                Context context = itemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                Intrinsics.checkParameterIsNotNull(context, "context");
                Pair<String, ? extends Object>[] pairArr = new Pair[6];
                pairArr[0] = new Pair<>("ACTION_NAME", "CATALOG_MULTIPLIER_LEVEL_TAG");
                pairArr[1] = new Pair<>("ACTION_TYPE", "CLICK");
                Long catalogueId = ((ResellerFeedEntity) this.feedEntity).getCatalogueId();
                pairArr[2] = new Pair<>("CATALOG_ID", catalogueId);
                String catalogueName = ((ResellerFeedEntity) this.feedEntity).getCatalogueName();
                pairArr[3] = new Pair<>("CATALOG_NAME", catalogueName);
                pairArr[4] = new Pair<>("PAGE_NAME", "INSIDE_CATALOG");
                String categoryName = (String) this.creditBurnCategoryName;
                pairArr[5] = new Pair<>("CREDIT_BURN_CATEGORY_NAME", categoryName);
                // Six entries. The catalog id and name go in as they are here, unlike the tooltip
                // branch, which puts a placeholder in place of a missing name.
                HashMap hashMapOf = MapsKt.hashMapOf(pairArr);
                Intrinsics.checkParameterIsNotNull("USER_PERFORMED_ACTION", "eventName");
                Intrinsics.checkParameterIsNotNull(hashMapOf, "eventProperties");
                // Sending and JSON logging share one try block, so if sending throws, the JSON log
                // is skipped and the exception goes to the error reporter.
                try {
                    AnalyticsTracker instance = AnalyticsTracker.getInstance(context);
                    instance.sendEvent("USER_PERFORMED_ACTION", instance.buildEventProperties(hashMapOf), true);
                    HashMap hashMapOf2 = MapsKt.hashMapOf(new Pair<>("eventName", "USER_PERFORMED_ACTION"));
                    // Two JSON strings are logged: the name map,
                    // {"eventName":"USER_PERFORMED_ACTION"}, and the property map serialized by
                    // Gson.
                    AppUtils.logAnalyticsEvent(context, new Gson().toJson(hashMapOf2), new Gson().toJson(hashMapOf));
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }
                ProductItemViewHolder resellerFeedViewHolder2 = (ProductItemViewHolder) this.viewHolder;
                Long productId = ((ResellerFeedEntity) this.feedEntity).getProductId();
                // Product id and name must not be null here; the Kotlin checks throw before the
                // detail screen opens.
                Intrinsics.checkExpressionValueIsNotNull(productId, "resellerFeedEntity.productId");
                long longValue = productId.longValue();
                String productName = ((ResellerFeedEntity) this.feedEntity).getProductName();
                Intrinsics.checkExpressionValueIsNotNull(productName, "resellerFeedEntity.productName");
                // Runs after tracking, whether tracking succeeded or not.
                resellerFeedViewHolder2.openProductDetails(longValue, productName);
                return;
            }
            throw null;
        }
        View itemView = ((ProductItemViewHolder) this.viewHolder).itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        View tooltipContainer = itemView.findViewById(R.id.tooltip_container);
        Intrinsics.checkExpressionValueIsNotNull(tooltipContainer, "itemView.tooltip_container");
        // Toggle the tooltip; the listener is only told when it is being shown.
        ProductItemViewHolder holder = (ProductItemViewHolder) this.viewHolder;
        // A single setVisibility call below covers both branches: GONE when hiding the tooltip,
        // VISIBLE when showing it.
        int visibility;
        if (holder.tooltipVisible) {
            holder.tooltipVisible = false;
            visibility = View.GONE;
        } else {
            // The listener receives the tooltip container, looked up again from the holder's own
            // item view, just before the container becomes visible.
            Function1 tooltipListener = holder.tooltipListener;
            if (tooltipListener != null) {
                View holderItemView = holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(holderItemView, "itemView");
                View container = holderItemView.findViewById(R.id.tooltip_container);
                Intrinsics.checkExpressionValueIsNotNull(container, "itemView.tooltip_container");
                tooltipListener.invoke(container);
            }
            ((ProductItemViewHolder) this.viewHolder).tooltipVisible = true;
            visibility = View.VISIBLE;
        }
        tooltipContainer.setVisibility(visibility);
        // The event is sent on every tap, both when the tooltip opens and when it closes.
        View contextView = ((ProductItemViewHolder) this.viewHolder).itemView;
        Intrinsics.checkExpressionValueIsNotNull(contextView, "itemView");
        Context context2 = contextView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context2, "itemView.context");
        Intrinsics.checkParameterIsNotNull(context2, "context");
        // Eight entries: compared with the product branch, this one adds PRODUCT_ID and
        // DISCOUNT_AMOUNT_SHOWN.
        Pair<String, ? extends Object>[] pairArr2 = new Pair[8];
        pairArr2[0] = new Pair<>("ACTION_NAME", "CATALOG_MULTIPLIER_LEVEL_TAG");
        pairArr2[1] = new Pair<>("ACTION_TYPE", "CLICK");
        Long catalogueId2 = ((ResellerFeedEntity) this.feedEntity).getCatalogueId();
        pairArr2[2] = new Pair<>("CATALOG_ID", catalogueId2);
        String catalogueName2 = ((ResellerFeedEntity) this.feedEntity).getCatalogueName();
        // A null catalog name is replaced with the not-available string, so this event always
        // carries a name.
        if (catalogueName2 == null) {
            View fallbackView = ((ProductItemViewHolder) this.viewHolder).itemView;
            Intrinsics.checkExpressionValueIsNotNull(fallbackView, "itemView");
            Context context3 = fallbackView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context3, "itemView.context");
            catalogueName2 = context3.getResources().getString(R.string.not_available);
            Intrinsics.checkExpressionValueIsNotNull(catalogueName2, "itemView.context.resourc…g(R.string.not_available)");
        }
        pairArr2[3] = new Pair<>("CATALOG_NAME", catalogueName2);
        Long productId2 = ((ResellerFeedEntity) this.feedEntity).getProductId();
        pairArr2[4] = new Pair<>("PRODUCT_ID", productId2);
        pairArr2[5] = new Pair<>("PAGE_NAME", "INSIDE_CATALOG");
        Integer creditDiscountAmount = ((ResellerFeedEntity) this.feedEntity).getCreditDiscountAmount();
        pairArr2[6] = new Pair<>("DISCOUNT_AMOUNT_SHOWN", creditDiscountAmount);
        String categoryName2 = (String) this.creditBurnCategoryName;
        pairArr2[7] = new Pair<>("CREDIT_BURN_CATEGORY_NAME", categoryName2);
        HashMap hashMapOf3 = MapsKt.hashMapOf(pairArr2);
        Intrinsics.checkParameterIsNotNull("USER_PERFORMED_ACTION", "eventName");
        Intrinsics.checkParameterIsNotNull(hashMapOf3, "eventProperties");
        // Same pattern as the product branch: an exception from sending skips the JSON log and is
        // reported.
        try {
            AnalyticsTracker instance2 = AnalyticsTracker.getInstance(context2);
            instance2.sendEvent("USER_PERFORMED_ACTION", instance2.buildEventProperties(hashMapOf3), true);
            HashMap hashMapOf4 = MapsKt.hashMapOf(new Pair<>("eventName", "USER_PERFORMED_ACTION"));
            AppUtils.logAnalyticsEvent(context2, new Gson().toJson(hashMapOf4), new Gson().toJson(hashMapOf3));
        } catch (Exception e2) {
            AnalyticsErrorReporter.reportException(e2);
        }
    }
}
