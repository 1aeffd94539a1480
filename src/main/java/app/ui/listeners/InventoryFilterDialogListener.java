/*
 * Records an analytics page view for the Facebook pages bottom sheet each time the inventory
 * filter dialog is shown, and points the shared error-report context at that page.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.o1.shop.ui.activity.StoreInventoryFilterProductsActivity;

import java.util.HashMap;

import app.util.AnalyticsErrorReporter;

public class InventoryFilterDialogListener implements DialogInterface.OnShowListener {

    public final StoreInventoryFilterProductsActivity activity;

    public InventoryFilterDialogListener(StoreInventoryFilterProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        BaseActivity baseActivity = activity;
        try {
            baseActivity.pageName = "STORE_INVENTORY_FILTER";
            baseActivity.subPageName = "FACEBOOK_PAGES_BOTTOMSHEET";
            baseActivity.pendingParams = new HashMap();
            baseActivity.pendingParams.put("SUB_PAGE_NAME", baseActivity.subPageName);
            // The current label is read before it is overwritten below, so the view is tracked
            // with the previous sub-page as its label.
            baseActivity.analytics.trackPageView(baseActivity.pageName, baseActivity.pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = baseActivity.pageName;
            AnalyticsErrorReporter.label = baseActivity.subPageName;
        } catch (Exception e) {
            // Exceptions are reported instead of thrown, so a tracking failure does not break
            // showing the dialog.
            AnalyticsErrorReporter.reportException(e);
        }
    }
}
