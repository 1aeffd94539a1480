/*
 * Holds everything one catalog share needs in seven final fields, all set once by the constructor
 * and read only in run(). run() works in a fixed order: it closes the dialog, starts the chat and
 * then tracks the share.
 */
package app.feed.listeners;

import android.content.Intent;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

import java.util.HashMap;

import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

/**
 * Posted a second after the sharing dialog shows: the catalog goes to the regular customer's
 * WhatsApp chat (whatsAppIntent), the dialog closes and the share is recorded with the catalog, the
 * margin and who it went to.
 */
public final class ShareFarmingTask implements Runnable {

    public final ReactFeedActivity activity;
    public final Long catalogId;
    public final int margin;
    public final Long businessId;
    public final String phoneNumber;
    public final Long userId;
    public final Intent whatsAppIntent;

    public ShareFarmingTask(ReactFeedActivity activity, Long catalogId, int margin, Long businessId,
                            String phoneNumber, Long userId, Intent whatsAppIntent) {
        this.activity = activity;
        this.catalogId = catalogId;
        this.margin = margin;
        this.businessId = businessId;
        this.phoneNumber = phoneNumber;
        this.userId = userId;
        this.whatsAppIntent = whatsAppIntent;
    }

    @Override
    public void run() {
        // Checking both null and isShowing leaves alone a dialog that was never built or is
        // already closed.
        if (activity.shareDialog != null && activity.shareDialog.isShowing()) {
            activity.shareDialog.dismiss();
        }
        // Started before the tracking, so an analytics failure below cannot stop the chat from
        // opening.
        activity.startActivity(whatsAppIntent);
        // HashMap accepts null values, so null ids or a null phone number are passed on as they
        // are; the int margin is boxed to Integer.
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("CATALOG_ID", catalogId);
        properties.put("MARGIN", margin);
        properties.put("BUSINESS_ID", businessId);
        properties.put("CUSTOMER_PHONE_NUMBER", phoneNumber);
        properties.put("USER_ID", userId);
        // Any exception from getting the tracker, building the properties or sending the event is
        // reported and swallowed, so run() does not throw once the chat has started.
        try {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
            tracker.trackEvent("FARMING_CATALOG_SHARED", tracker.buildProperties(properties), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }
}
