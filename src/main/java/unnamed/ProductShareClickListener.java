/*
 * Each mode shares a product's reseller feed entity through ProductDetailsActivity's static
 * shareResellerFeed and then dismisses the share bottom sheet. Modes 0 to 2 all pass
 * FACEBOOK_SHARE as the channel and differ only in the shareType they first write on the activity:
 * feed, page or market. Modes 3 and 4 pass the Instagram feed or story channel directly and leave
 * shareType unchanged.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.o1.shop.ui.productDetails.ProductDetailsActivity;

import app.util.AppConfig.ShareChannel;

public final class ProductShareClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Cast on each click to ProductDetailsActivity, and shareSheet to BottomSheetDialog; a
     * different type throws ClassCastException.
     */
    public final Object productActivity;
    public final Object shareSheet;

    public ProductShareClickListener(int mode, Object productActivity, Object shareSheet) {
        this.mode = mode;
        this.productActivity = productActivity;
        this.shareSheet = shareSheet;
    }

    @Override
    public final void onClick(View view) {
        // The channel passed by modes 0 to 2; modes 3 and 4 ignore it.
        ShareChannel shareChannel = ShareChannel.FACEBOOK_SHARE;

        switch (mode) {
            case 0: {
                ProductDetailsActivity productDetailsActivity = (ProductDetailsActivity) this.productActivity;
                // shareType is assigned before the share call, so it already holds the new
                // destination if it is read during sharing.
                productDetailsActivity.shareType = ShareChannel.FACEBOOK_FEED_SHARE;
                ProductDetailsActivity.shareResellerFeed(productDetailsActivity, shareChannel, productDetailsActivity.resellerFeedEntity);
                ((BottomSheetDialog) this.shareSheet).dismiss();
                return;
            }
            case 1: {
                ProductDetailsActivity productDetailsActivity = (ProductDetailsActivity) this.productActivity;
                productDetailsActivity.shareType = ShareChannel.FACEBOOK_PAGE_SHARE;
                ProductDetailsActivity.shareResellerFeed(productDetailsActivity, shareChannel, productDetailsActivity.resellerFeedEntity);
                ((BottomSheetDialog) this.shareSheet).dismiss();
                return;
            }
            case 2: {
                ProductDetailsActivity productDetailsActivity = (ProductDetailsActivity) this.productActivity;
                productDetailsActivity.shareType = ShareChannel.FACEBOOK_MARKET_SHARE;
                ProductDetailsActivity.shareResellerFeed(productDetailsActivity, shareChannel, productDetailsActivity.resellerFeedEntity);
                ((BottomSheetDialog) this.shareSheet).dismiss();
                return;
            }
            case 3: {
                ProductDetailsActivity productDetailsActivity = (ProductDetailsActivity) this.productActivity;
                // shareType is not touched, so it keeps whatever value an earlier share set.
                ProductDetailsActivity.shareResellerFeed(productDetailsActivity, ShareChannel.INSTAGRAM_SHARE_FEED, productDetailsActivity.resellerFeedEntity);
                ((BottomSheetDialog) this.shareSheet).dismiss();
                return;
            }
            case 4: {
                ProductDetailsActivity productDetailsActivity2 = (ProductDetailsActivity) this.productActivity;
                ProductDetailsActivity.shareResellerFeed(productDetailsActivity2, ShareChannel.INSTAGRAM_SHARE_STORY, productDetailsActivity2.resellerFeedEntity);
                ((BottomSheetDialog) this.shareSheet).dismiss();
                return;
            }
            default:
                // Any mode outside 0 to 4 throws NullPointerException, because throwing null does
                // so.
                throw null;
        }
    }
}
