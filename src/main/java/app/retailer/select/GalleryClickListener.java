/*
 * Click handler for the open gallery button on NewRetailerActivity. It logs a click analytics
 * event, then opens AbGalleryActivity if AppUtils.hasPermission passes for code 11. Otherwise it
 * requests the storage write and read permissions with that same code.
 */
package app.retailer.select;

import android.Manifest;
import android.view.View;

import com.o1.shop.ui.activity.AbGallery.AbGalleryActivity;
import com.o1.shop.ui.activity.AbSelectProducts.NewRetailerActivity;
import com.o1.shop.ui.view.CustomTextView;

import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppUtils;

import java.util.HashMap;

public final class GalleryClickListener implements View.OnClickListener {

    public final NewRetailerActivity activity;

    public GalleryClickListener(NewRetailerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RetailerHolder holder = activity.retailerHolder;
        CustomTextView openGalleryButton = activity.openGalleryButton;
        // Analytics errors are reported and swallowed, so the permission check and navigation
        // still happen.
        try {
            String viewResourceId = holder.activity.getResources().getResourceEntryName(openGalleryButton.getId());
            // The parent name comes from the holder's class, not from the activity.
            String viewHoldingParentName = holder.getClass().getSimpleName();
            HashMap<String, Object> eventAttributes = new HashMap<>();
            eventAttributes.put("VIEW_RESOURCE_ID", viewResourceId);
            eventAttributes.put("VIEW_TYPE", "TEXT_VIEW");
            eventAttributes.put("VIEW_TEXT", openGalleryButton.getText().toString());
            eventAttributes.put("VIEW_HOLDING_PARENT_NAME", viewHoldingParentName);
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(holder.activity);
            tracker.sendEvent("USER_CLICKED_VIEW", tracker.buildEventProperties(eventAttributes), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
        // The code 11 given to hasPermission is also the request code used below.
        if (AppUtils.hasPermission(activity, 11))
            activity.startActivity(AbGalleryActivity.createIntent(activity));
        else {
            // Both storage permissions are requested together, and this click does not open the
            // gallery after the request.
            String[] permissionsNeeded = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            activity.requestPermissionsCompat(permissionsNeeded, 11);
        }
    }
}
