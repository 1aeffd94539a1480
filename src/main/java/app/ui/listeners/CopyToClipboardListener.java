/*
 * Copies a store promotion line to the clipboard when clicked from DrataVelContentActivity, then
 * closes that screen. The steps run in a fixed order. First the share details are submitted, then
 * the text "Buy from <store name> directly from <store URL><query suffix>" goes on the clipboard.
 * An analytics event follows, then a confirming toast and AppUtils.dropFirstCategory, and finally
 * the activity finishes.
 */
package app.ui.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.o1.shop.ui.activity.DrataVelContentActivity;
import com.ixneto.ShareMadeDetails;

import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;

import java.util.HashMap;

public final class CopyToClipboardListener implements View.OnClickListener {

    public final DrataVelContentActivity activity;

    public CopyToClipboardListener(DrataVelContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The share is reported before anything is copied, with source CLIPBOARD and campaign
        // DRATAVEL.
        ShareMadeDetails shareMadeDetails = new ShareMadeDetails();
        shareMadeDetails.setShareId(AppUtils.getFirstShareTrackingId(activity.getApplicationContext()));
        shareMadeDetails.setStoreId(AppUtils.getStoreId(activity));
        shareMadeDetails.setSource("CLIPBOARD");
        shareMadeDetails.setCampaign("DRATAVEL");
        activity.submitShareDetails(shareMadeDetails);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Shop101", "Buy from " + AppUtils.getStoreName(activity) + " directly from " + AppUtils.getStoreUrl(activity) + AppUtils.buildQuerySuffix(activity));
        clipboard.setPrimaryClip(clip);
        // Analytics failures are caught and reported, so they cannot stop the toast, the category
        // drop or the finish that follow.
        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("PAGE_NAME", "DRATAVEL_CONTENT");
            eventProperties.put("ACTION_NAME", "COPY_TO_CLIPBOARD_ACTION");
            activity.analytics.sendEvent("USER_PERFORMED_ACTION", activity.analytics.buildEventProperties(eventProperties), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
        activity.showErrorToast("Copied to Clipboard");
        AppUtils.dropFirstCategory(activity.getApplicationContext());
        activity.finishActivity();
    }
}
