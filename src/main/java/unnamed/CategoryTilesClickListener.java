/*
 * Routes taps on category tiles by mode. Mode 0 marks the analytics source as "CATEGORY_TILES_2"
 * and, when the holder has a selected sub-category, sends its id and name in a local
 * "EVENT_SEGMENT_ITEM_CLICKED" broadcast. Modes 1 and 2 only invoke the holder's show-more and
 * show-less callbacks.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.catalog.feed4.CategoryViewHolder;
import app.catalog.feed4.LoggingCategoryViewModel;
import app.util.AnalyticsTracker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for category tiles; owner must be a CategoryViewHolder.
 */
public final class CategoryTilesClickListener implements View.OnClickListener {
    // 0: open sub-category segment, 1: primary action, 2: secondary action
    public final int mode;
    /**
     * Cast to CategoryViewHolder on each click, so a wrong type fails when the listener fires, not
     * at construction.
     */
    public final Object owner;

    public CategoryTilesClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i == 0) {
            AnalyticsTracker instance = AnalyticsTracker.getInstance(((CategoryViewHolder) this.owner).itemView.getContext());
            Intrinsics.checkNotNullExpressionValue(instance, "AnalyticsTracker.getInstance(view.context)");
            // The value is pushed only when it differs, so repeated taps do not push
            // "CATEGORY_TILES_2" again; getSourceRealEstate() must not return null, because equals
            // is called on it.
            if (!instance.getSourceRealEstate().equals("CATEGORY_TILES_2")) {
                AnalyticsTracker instance2 = AnalyticsTracker.getInstance(((CategoryViewHolder) this.owner).itemView.getContext());
                Intrinsics.checkNotNullExpressionValue(instance2, "AnalyticsTracker.getInstance(view.context)");
                instance2.pushSourceRealEstate("CATEGORY_TILES_2");
            }
            Long l = ((CategoryViewHolder) this.owner).getSelectedCategoryId();
            // With no selected category id, the tap ends after the analytics update and nothing is
            // broadcast.
            if (l != null) {
                l.longValue();
                CategoryViewHolder categoryTilesHandler = (CategoryViewHolder) this.owner;
                LoggingCategoryViewModel loggingCategoryViewModel = (LoggingCategoryViewModel) categoryTilesHandler.getViewModel();
                Context context = ((CategoryViewHolder) this.owner).itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "view.context");
                Long l2 = categoryTilesHandler.getSelectedCategoryId();
                // The id is read again; if that second read is null, 0 is sent as the id.
                long longValue = l2 != null ? l2.longValue() : 0;
                String str = categoryTilesHandler.getSelectedCategoryName();
                // A selected id with a null name does not broadcast and throws instead.
                if (str != null) {
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(str, "ixbeTixSubCategoryName");
                    // Receivers read the extras "ixbeTixSubCategoryId" (long) and
                    // "ixbeTixSubCategoryName"; renaming either key breaks them.
                    Intent intent = new Intent("EVENT_SEGMENT_ITEM_CLICKED");
                    intent.putExtra("ixbeTixSubCategoryId", longValue);
                    intent.putExtra("ixbeTixSubCategoryName", str);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        } else if (i == 1) {
            ((CategoryViewHolder) this.owner).getShowMore().invoke();
        } else if (i != 2) {
            // Any mode other than 0, 1 or 2 throws a NullPointerException.
            throw null;
        } else {
            ((CategoryViewHolder) this.owner).getShowLess().invoke();
        }
    }
}
