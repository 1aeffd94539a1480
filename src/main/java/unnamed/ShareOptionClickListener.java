package unnamed;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.productDetails.ProductDetailsActivity;

import app.util.AppConfig.ShareChannel;

/**
 * One option of the product share sheet (ProductDetailsClickListener2): 0 Facebook feed, 1 Facebook
 * page, 2 Facebook Marketplace, 3 Instagram feed, 4 Instagram stories. Shares the shown product on
 * that channel and closes the sheet.
 */
public final class ShareOptionClickListener implements View.OnClickListener {
    private static final ShareChannel[] CHANNELS = {
            ShareChannel.FACEBOOK_FEED_SHARE,
            ShareChannel.FACEBOOK_PAGE_SHARE,
            ShareChannel.FACEBOOK_MARKET_SHARE,
            ShareChannel.INSTAGRAM_SHARE_FEED,
            ShareChannel.INSTAGRAM_SHARE_STORY
    };

    public final int option;
    public final ProductDetailsActivity activity;
    public final Dialog dialog;

    public ShareOptionClickListener(int option, ProductDetailsActivity activity, Dialog dialog) {
        this.option = option;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ProductDetailsActivity.shareResellerFeed(activity, CHANNELS[option], activity.resellerFeedEntity);
        dialog.dismiss();
    }
}
