/*
 * Routes an app launch, from a share intent or a notification, to the right screen. onCreate sends
 * a shared image to the main feed. When the user is logged in, a launch with a screen id goes to
 * openNotificationScreen and any other launch goes to the main feed; logged-out launches go to the
 * launcher. openNotificationScreen decodes the JSON screen info with Gson and picks the
 * destination by which field is set, in a fixed order of precedence, logging feed views through
 * trackFeedView.
 */
package com.o1.shop.ui.activity;

import app.ui.listeners.BaseActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.o1.shop.ui.categoryFilter.SegmentFeedActivity;
import com.o1.shop.ui.collections.CollectionFeedActivity;
import com.o1.shop.ui.leafCategoryFilter.LeafFeedActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;
import com.o1.shop.ui.product.ProductListActivity;
import com.o1.shop.ui.rateOrder.RatingOrderActivity;
import com.ixneto.NotificationJsonScreenInfoModel;

import app.util.AnalyticsTracker;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import app.analytics.ParamsHolder;
import app.analytics.UserEventParams;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.internal.Primitives;

import java.util.HashMap;

public class ResellerJunctionActivity extends BaseActivity {

    /**
     * Any other screen id returns without starting anything. Empty info, or the string "0", opens
     * the main feed. Otherwise the parsed model is checked in this order: segment id, catalogue
     * id, collection id, then the open-collection-list flag and the open-ratings flag. The first
     * one that is set wins, and if none is set the main feed opens.
     */
    public final void openNotificationScreen(int destinationScreenId, String destinationScreenInfo) {
        // Only the feed screen id and screen ids from 500 upward are routed here
        if (!((186 == destinationScreenId)) && !(destinationScreenId >= 500)) {
            return;
        }

        // destinationScreenInfo must not be null, because isEmpty is called on it directly.
        if (destinationScreenInfo.isEmpty() || destinationScreenInfo.equalsIgnoreCase("0")) {
            Intent intent = new Intent(this, MainFeedActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            trackFeedView();
            return;
        }

        // Primitives.wrap leaves a non-primitive class unchanged, so this is a plain checked cast
        // of the parsed model. A null result sends the user to the main feed.
        NotificationJsonScreenInfoModel notificationJsonScreenInfoModel = (NotificationJsonScreenInfoModel) Primitives.wrap(NotificationJsonScreenInfoModel.class).cast(new Gson().fromJson(destinationScreenInfo, NotificationJsonScreenInfoModel.class));

        if (notificationJsonScreenInfoModel != null) {
            if (notificationJsonScreenInfoModel.getSegmentId() != 0) {
                AnalyticsErrorReporter.action = "NOTIFICATION";
                trackFeedView();

                // Within a segment the most specific id wins. A non-zero getIxbeTixCategoryId
                // opens the leaf screen; otherwise a non-zero category id opens it with 0 passed
                // in that place; otherwise the whole segment screen opens.
                if (notificationJsonScreenInfoModel.getIxbeTixCategoryId() != 0) {
                    startActivity(LeafFeedActivity.newIntent(this,
                            notificationJsonScreenInfoModel.getSegmentId(),
                            notificationJsonScreenInfoModel.getCategoryId(),
                            notificationJsonScreenInfoModel.getSegmentName(),
                            notificationJsonScreenInfoModel.getCategoryName(),
                            notificationJsonScreenInfoModel.getIxbeTixCategoryId()));
                } else if (notificationJsonScreenInfoModel.getCategoryId() != 0) {
                    startActivity(LeafFeedActivity.newIntent(this,
                            notificationJsonScreenInfoModel.getSegmentId(),
                            notificationJsonScreenInfoModel.getCategoryId(),
                            notificationJsonScreenInfoModel.getSegmentName(),
                            notificationJsonScreenInfoModel.getCategoryName(), 0L));
                } else {
                    long segmentId = notificationJsonScreenInfoModel.getSegmentId();
                    String segmentName = notificationJsonScreenInfoModel.getSegmentName();
                    Intent intent = new Intent(this, SegmentFeedActivity.class);
                    // The segment screen receives the segment id under the categoryId key and the
                    // segment name under ixbeTixCategoryName.
                    intent.putExtra("categoryId", segmentId);
                    intent.putExtra("ixbeTixCategoryName", segmentName);
                    startActivity(intent);
                }
            } else if (notificationJsonScreenInfoModel.getCatalogueId() != 0) {
                // The catalogue page view is sent before the feed view. If it fails, the error is
                // recorded and the product list still opens.
                try {
                    HashMap<String, Object> eventPropertiesMap = new HashMap<>();
                    eventPropertiesMap.put("PAGE_NAME", "REACT_RESELLER_FEED_INSIDE_CATALOG");
                    eventPropertiesMap.put("SOURCE", "NOTIFICATION");
                    analytics.sendEvent("PAGE_VIEWED", analytics.buildEventProperties(eventPropertiesMap), true);
                    AnalyticsErrorReporter.action = "REACT_RESELLER_FEED_INSIDE_CATALOG";
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                trackFeedView();
                Long catalogueId = notificationJsonScreenInfoModel.getCatalogueId();
                Boolean clearTask = Boolean.FALSE;
                Intent intent = new Intent(this, ProductListActivity.class);
                intent.putExtra("CATALOG_ID", catalogueId);
                intent.putExtra("CLEAR_TASK", clearTask);
                startActivity(intent);
            } else if (notificationJsonScreenInfoModel.getCollectionId() != 0) {
                AnalyticsErrorReporter.action = "NOTIFICATION";
                trackFeedView();
                // The collection is handed over through static fields on CollectionFeedActivity
                // rather than intent extras, so the fields must be set before startActivity.
                CollectionFeedActivity.collectionId = notificationJsonScreenInfoModel.getCollectionId();
                CollectionFeedActivity.collectionName = notificationJsonScreenInfoModel.getCollectionName();
                startActivity(new Intent(this, CollectionFeedActivity.class));
            } else if (notificationJsonScreenInfoModel.isOpenCollectionList()) {
                AnalyticsErrorReporter.action = "NOTIFICATION";
                Intent intent = new Intent(this, MainFeedActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("SHOW_CATEGORY_TAB", true);
                startActivity(intent);
            } else if (notificationJsonScreenInfoModel.isOpenWholesalerRatings()) {
                startActivity(new Intent(this, RatingOrderActivity.class));
            } else {
                Intent intent = new Intent(this, MainFeedActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, MainFeedActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    }

    /**
     * Share intents are checked first, whether or not the user is logged in. An empty auth token
     * counts as logged out and hands off to the launcher, finishing this activity; the other
     * branches leave this activity running.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoCheckNetwork = false;
        String destinationScreenInfo = getDestinationScreenInfo(getIntent());
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            handleSharedImage(intent);
        } else if (destinationScreenId != -1 && !AppUtils.getAuthToken(this).equalsIgnoreCase("")) {
            // Logged-in notification launches record GCM and EXTERNAL as the source before
            // routing.
            AnalyticsTracker.getInstance(this).pushSourceRealEstate("GCM");
            AnalyticsTracker.getInstance(this).pushSourcePageName("EXTERNAL");
            openNotificationScreen(destinationScreenId, destinationScreenInfo);
        } else if (!AppUtils.getAuthToken(this).equalsIgnoreCase("")) {

            if (Intent.ACTION_SEND.equals(action) && type != null) {
                handleSharedImage(intent);
            } else if (destinationScreenId != -1) {
                openNotificationScreen(destinationScreenId, destinationScreenInfo);
            } else {
                // This branch is reached when destinationScreenId is -1. That value and the info
                // string are still forwarded to the main feed as extras.
                Intent feedIntent = new Intent(this, MainFeedActivity.class);
                feedIntent.putExtra("notificationScreenId", destinationScreenId);
                feedIntent.putExtra("notificationScreenInfo", destinationScreenInfo);
                startActivity(feedIntent);
            }
        } else {
            Intent i = LauncherActivity.createIntent(this);
            startActivity(i);
            finish();
        }
    }

    /**
     * Only a non-null EXTRA_STREAM URI is forwarded to the main feed, as a string. Otherwise
     * nothing is started.
     */
    public void handleSharedImage(Intent intent) {
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            Intent feedIntent = new Intent(this, MainFeedActivity.class);
            feedIntent.putExtra("IMAGE_URI", imageUri.toString());
            startActivity(feedIntent);
        }
    }

    /**
     * Sends two independent events: a Firebase PAGE_VIEWED event for the feed, and an
     * fb_mobile_content_view event carrying the content id. Each is wrapped in its own try block,
     * so a failure in one still lets the other run.
     */
    public final void trackFeedView() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("PAGE_NAME", "REACT_RESELLER_FEED");
            FirebaseAnalytics.getInstance(this).logEvent("PAGE_VIEWED", bundle);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        String screenId = String.valueOf(AppUtils.getContentId(this));
        try {
            ParamsHolder paramsHolder = new ParamsHolder();
            paramsHolder.bundle.putString("fb_content_id", screenId);

            storeHelper.logEvent("fb_mobile_content_view", new UserEventParams(this, paramsHolder));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onReturnFromBackground() {
    }
}
