/*
 * Handles taps on a product tile. Here view is a ProductTileListener and entity is the tile's
 * ResellerFeedEntity. Mode 1 passes the entity to the view holder's onItemClick callback if one is
 * set. Mode 0 passes it to onShareClick, then shares the product through ResellerFeedShare with
 * the source page name and a shipping label.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import app.productcollection.ProductTileListener;
import app.util.AnalyticsErrorReporter;
import app.util.ResellerFeedShare;
import com.o1.dash101.R;
import com.ixneto.catalogProducts.ResellerFeedEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResellerFeedClickListener implements View.OnClickListener {
    public final Object entity;
    public final int mode;
    public final Object view;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        // This is the default shipping label, kept unless the shipping charge is zero.
        String str = "No";
        if (i != 0) {
            if (i == 1) {
                Function1<ResellerFeedEntity, Unit> function1 = ((ProductTileListener) this.view).productViewHolder.onItemClick;
                if (function1 != null) {
                    function1.invoke((ResellerFeedEntity) this.entity);
                    return;
                }
                return;
            }
            // Modes other than 0 and 1 throw a NullPointerException.
            throw null;
        }
        // The share callback runs first, but the share below still happens when no callback is
        // set.
        Function1<ResellerFeedEntity, Unit> function12 = ((ProductTileListener) this.view).productViewHolder.onShareClick;
        if (function12 != null) {
            function12.invoke((ResellerFeedEntity) this.entity);
        }
        View view2 = ((ProductTileListener) this.view).anchorView;
        // getShippingChargeForGSTCalculation must not return null, because longValue is called on
        // it. For example, a charge of 0 takes the free-shipping string from the tile's resources,
        // while 40 keeps No.
        if (((int) ((ResellerFeedEntity) this.entity).getShippingChargeForGSTCalculation().longValue()) == 0) {
            View itemView = ((ProductTileListener) this.view).productViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            Context context = itemView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
            str = context.getResources().getString(R.string.CATALOGFEED_freeShipping);
        }
        Intrinsics.checkExpressionValueIsNotNull(str, "if (it.shippingChargeFor\u2026                     \"No\"");
        ResellerFeedEntity feedEntity = (ResellerFeedEntity) this.entity;
        // The share uses the anchor view's context, not the item view's context that was used for
        // the label.
        Context context2 = view2.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context2, "view.context");
        // The source page name is read from a static field at tap time.
        String str2 = AnalyticsErrorReporter.action;
        Intrinsics.checkExpressionValueIsNotNull(str2, "AnalyticsConfig.SOURCE_PAGE_NAME");
        ResellerFeedShare.INSTANCE.shareProduct(context2, feedEntity, "PRODUCT_COLLECTION_TILE", str2, str);
    }

    /**
     * The arguments are mode, then listener, then entity. Swapping the last two fails with a
     * ClassCastException only when the tile is tapped.
     */
    public ResellerFeedClickListener(int i, Object obj, Object obj2) {
        this.mode = i;
        this.view = obj;
        this.entity = obj2;
    }
}
