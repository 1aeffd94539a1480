/*
 * Holds, from construction, the variant row's holder, the variant, its position and the dialog,
 * and acts on them when the confirm button is tapped. The holder leads to the adapter, whose
 * listener must be a StoreProductManagementActivity. The adapter's holders cache is trimmed at the
 * same stored position that removeVariant receives, and that position is not re-read at tap time.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.ixneto.productcustomer.ProductVariantEntity;

import java.util.HashMap;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

/**
 * Confirms deletion of one variant: logs an analytics event, removes the variant through the
 * activity, drops the cached holder, then always closes the dialog.
 */
public final class VariantDeleteConfirmClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ProductVariantEditAdapter.VariantViewHolder variantViewHolder = owner;
        ProductVariantEntity productVariantEntity = this.variant;
        int i = this.position;
        Dialog dialog = this.dialog;
        // With no listener nothing is removed or tracked, but the dialog is still dismissed below.
        if (variantViewHolder.adapter.listener != null) {
            // The event carries an empty property map.
            HashMap<String, Object> map = new HashMap<>();
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            // Analytics must be initialised in the Application; the log above explains the failure
            // before this throws.
            if (analyticsManager == null) {
                throw new NullPointerException();
            }
            AnalyticsEvent event = new AnalyticsEvent("SELLER_DELETED_VARIANT");
            event.eventProperties = map;
            // The event is tagged for the CLEVER_TAP platform before it is tracked.
            event.addPlatform(Platform.CLEVER_TAP);
            analyticsManager.trackEvent(event);
            ((StoreProductManagementActivity) variantViewHolder.adapter.listener).removeVariant(productVariantEntity, i);
            // Skips the holder removal when the cache is missing, empty or shorter than the stored
            // position, so a stale index cannot throw.
            if (!(variantViewHolder.adapter.holders == null
                    || variantViewHolder.adapter.holders.size() <= 0
                    || variantViewHolder.adapter.holders.size() <= i)) {
                // For example, with 3 cached holders, position 2 is removed while position 3 is
                // skipped.
                variantViewHolder.adapter.holders.remove(i);
            }
        }
        // Runs on every path so the dialog never stays open after a tap.
        dialog.dismiss();
    }

    /**
     * No argument is checked here; a null holder or dialog fails only when the button is tapped.
     */
    public VariantDeleteConfirmClickListener(ProductVariantEditAdapter.VariantViewHolder variantViewHolder, ProductVariantEntity productVariantEntity, int i, Dialog dialog) {
        this.owner = variantViewHolder;
        this.variant = productVariantEntity;
        this.position = i;
        this.dialog = dialog;
    }

    public final ProductVariantEditAdapter.VariantViewHolder owner;
    public final ProductVariantEntity variant;
    public final int position;
    public final Dialog dialog;
}
