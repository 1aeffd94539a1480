/*
 * Handles two buttons on the MarketplaceTutorialActivity held in activity. Mode 1 only dismisses
 * with tracking. Mode 0 picks a share flow from getMarketPlaceShare, compared ignoring case.
 * Either of two view-holder tags starts a product share intent. The ReactFeedActivity tag starts a
 * video share intent built from the launching intent's extras. Any other value, including a null
 * one, dismisses.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;
import com.o1.shop.ui.activity.MarketplaceTutorialActivity;

import kotlin.text.StringsKt;

public final class ReactFeedShareClickListener implements View.OnClickListener {
    public final int mode;
    public final Object activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                MarketplaceTutorialActivity marketplaceTutorialActivity = (MarketplaceTutorialActivity) this.activity;
                int i2 = MarketplaceTutorialActivity.DEFAULT_VALUE;
                marketplaceTutorialActivity.dismissWithTracking();
                return;
            }
            // Modes other than 0 and 1 throw a NullPointerException.
            throw null;
        } else if (StringsKt.equals(((MarketplaceTutorialActivity) this.activity).getMarketPlaceShare(), "GetCustomersDailyItemViewHolder", true) || StringsKt.equals(((MarketplaceTutorialActivity) this.activity).getMarketPlaceShare(), "IxmeRiaViewHolder", true)) {
            MarketplaceTutorialActivity marketplaceTutorialActivity2 = (MarketplaceTutorialActivity) this.activity;
            // Both share flows start with request code 119, so the activity's result handling sees
            // the same code whichever flow ran.
            marketplaceTutorialActivity2.startActivityForResult(ReactFeedActivity.createShareIntent(marketplaceTutorialActivity2, true, "FACEBOOK_SHARE", String.valueOf(marketplaceTutorialActivity2.getShareViaFbJson()), false, true), 119);
        } else if (StringsKt.equals(((MarketplaceTutorialActivity) this.activity).getMarketPlaceShare(), "##ReactFeedActivity", true)) {
            // The share options come from the extras that launched this screen. Missing booleans
            // default to false and IS_FB_MARKETPLACE to -1, while a missing SHARE_TYPE comes
            // through as null.
            Intent intent = ((MarketplaceTutorialActivity) this.activity).getIntent();
            MarketplaceTutorialActivity marketplaceTutorialActivity3 = (MarketplaceTutorialActivity) this.activity;
            ((MarketplaceTutorialActivity) this.activity).startActivityForResult(ReactFeedActivity.createVideoShareIntent(marketplaceTutorialActivity3, intent.getBooleanExtra("IS_CATALOG_SHARE", false), intent.getStringExtra("SHARE_TYPE"), String.valueOf(marketplaceTutorialActivity3.getShareViaFbJson()), intent.getBooleanExtra("IS_DOWNLOAD", false), intent.getBooleanExtra("IS_VIDEO_DOWNLOAD", false), intent.getIntExtra("IS_FB_MARKETPLACE", -1), true), 119);
        } else {
            ((MarketplaceTutorialActivity) this.activity).dismissWithTracking();
        }
    }

    public ReactFeedShareClickListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }
}
