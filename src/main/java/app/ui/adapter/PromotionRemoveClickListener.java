/*
 * Click handler that removes one item from the Instagram promotion queue held by
 * StoreInstagramPromotionActivity, reached by casting the owning adapter's listener. It removes
 * the item from the activity's list, notifies the activity's adapter, shows the empty text once
 * nothing is left and records an analytics event for the action.
 */
package app.ui.adapter;

import android.view.View;

import com.o1.shop.ui.activity.StoreInstagramPromotionActivity;
import com.ixneto.StorePromotionItemModel;

import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

import java.util.HashMap;

public final class PromotionRemoveClickListener implements View.OnClickListener {
    public final StorePromotionAdapter owner;
    public final StorePromotionItemModel item;
    public final int position;

    @Override
    public final void onClick(View v) {
        StorePromotionAdapter.PromotionListener listener = owner.listener;
        if (listener != null) {
            StoreInstagramPromotionActivity activity = (StoreInstagramPromotionActivity) listener;
            // The index is found now from the item itself, because earlier removals shift the
            // positions of later items.
            if (activity.promotionItems.contains(item)) {
                int index = activity.promotionItems.indexOf(item);
                activity.promotionItems.remove(item);
                activity.promotionAdapter.notifyItemRemoved(index);
                // After the first item is removed, the item that moves to index 0 is rebound so
                // any binding that depends on being first is refreshed.
                if (index == 0) {
                    activity.promotionAdapter.notifyItemChanged(0);
                }
                // The empty text is only shown here; it is not hidden again when items remain.
                if (activity.promotionItems.size() == 0) {
                    activity.emptyTextView.setVisibility(View.VISIBLE);
                }
                // Analytics failures are caught and logged, so they cannot interrupt a removal
                // that has already happened.
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("PAGE_NAME", activity.pageName);
                    map.put("ACTION_NAME", "REMOVE_INSTAGRAM_QUEUE_ITEM");
                    // The tracker is created on first use and cached on the activity.
                    if (activity.analytics == null) {
                        activity.analytics = AnalyticsTracker.getInstance(activity);
                    }
                    AnalyticsTracker tracker = activity.analytics;
                    tracker.trackEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(map), true);
                } catch (Exception e) {
                    AnalyticsErrorReporter.logException(e);
                }
            }
        }
    }

    public PromotionRemoveClickListener(StorePromotionAdapter owner, StorePromotionItemModel item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }
}
