/*
 * Runs Facebook posting flows on Robolectric against the test backend's stored rows. Each post is
 * read back from the backend's "facebookPosts" rows. The sign-in is faked by signedInToFacebook,
 * which writes the server token and the app flag. compose() builds on it to reach the coupon
 * compose screen with its three share options loaded. The tests pick an option by position, then
 * check the stored post, the toast, the button state or the login that is started. Two tests
 * instead start from notification intents: one posts a catalog as an album, and one opens a
 * product's page post with its images.
 */
package jobs.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.ComposeMessageActivity;
import com.o1.shop.ui.activity.CouponCodeManagementActivity;
import com.o1.shop.ui.activity.FacebookLoginActivity;
import com.o1.shop.ui.activity.ResellerJunctionActivity;
import com.o1.shop.ui.activity.StoreFacebookPromotionActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;
import com.o1.shop.ui.product.ProductListActivity;
import com.o1.shop.ui.productDetails.ProductDetailsActivity;
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.inventory.widgets.ShareOptionsSheet;
import app.store.ui.CopyFacebookTextFragment;
import app.store.ui.PasteFacebookTextFragment;
import app.ui.listeners.BaseActivity;
import app.util.AppPreferences;
import host.Host;

/**
 * Posts on the store's Facebook page, with the Facebook sign-in that an earlier login left (Facebook itself isn't
 * here): a coupon's message from the compose screen, a catalog's products as an album; and the post once the sign-in
 * is gone on the server, which asks for the Facebook login again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h8000dp")
public class FacebookPostTest {

    /** The seller signed in to Facebook before: the store's token on the server, the app's flag. */
    static void signedInToFacebook(android.content.Context screen) {
        // Store 1's setup row gets a token, and the tests read it back or remove it to decide
        // whether a post can go through.
        Host.backend.state.find("ctwSetups", "storeId", 1).addProperty("facebookAccessToken", "token-of-the-sign-in");
        // commit() writes synchronously, so any screen started next already sees the flag.
        AppPreferences.getInstance(screen).preferences.edit().putBoolean("isFacebookLoggedIn", true).commit();
    }

    /** Settings, Manage coupons, the Facebook button of coupon DIWALI20: the compose screen, its pages loaded. */
    static ComposeMessageActivity compose() {
        AppSettingsActivity settings = Marketing.settings();
        // The sign-in is written on the settings context once that screen is open, before the
        // coupon screens read it.
        signedInToFacebook(settings);
        Host.click(settings.findViewById(R.id.manage_coupons));
        CouponCodeManagementActivity coupons = Host.nextOf(CouponCodeManagementActivity.class);
        // The fragment's list may not exist yet, so the wait checks it for null before counting
        // its rows.
        assertTrue(Host.until(coupons, () -> coupons.activeCouponsFragment.recyclerView != null
                && coupons.activeCouponsFragment.recyclerView.getChildCount() > 0));
        Host.click(Marketing.row(coupons.activeCouponsFragment.recyclerView, "DIWALI20").findViewById(R.id.facebook));
        ComposeMessageActivity compose = Host.nextPassingOver(ComposeMessageActivity.class);
        // The tests below pick options by position: index 1 is a page, index 2 the wall, and index
        // 0 leads to the login check.
        assertTrue(Host.until(compose, () -> compose.fbOptionsList.getAdapter() != null && compose.fbOptionsList.getAdapter().getCount() == 3));
        return compose;
    }

    @Test
    public void aCouponsMessageIsPostedOnTheChosenPage() {
        ComposeMessageActivity compose = compose();
        ((EditText) compose.findViewById(R.id.share_message_input)).setText("Diwali sale: 20% off with DIWALI20");
        Host.click(compose.shareButton);
        // The page name is checked before its position is clicked, so a reordered list fails here
        // instead of posting on another page.
        assertEquals("Asha Sarees Pune", compose.fbOptionsList.getAdapter().getItem(1));
        // Position and id are both 1, and no row view is passed.
        compose.fbOptionsList.performItemClick(null, 1, 1);
        assertTrue(Host.until(compose, () -> !Host.backend.state.rows("facebookPosts", r -> true).isEmpty()));
        // Takes the first stored post, which must be on page 7002 with the typed message.
        JsonObject post = Host.backend.state.rows("facebookPosts", r -> true).get(0);
        assertEquals("7002", post.get("pageId").getAsString());
        assertEquals("Diwali sale: 20% off with DIWALI20", post.get("message").getAsString());
        assertTrue(Host.until(compose, () -> "Posted successfully on page".equals(Marketing.toast())));
    }

    @Test
    public void theShareButtonStillWorksAfterPickingTheWall() {
        ComposeMessageActivity compose = compose();
        // The preference is committed before sharing, so it is in place when the wall is chosen
        // and the share button's state is checked.
        AppPreferences.getInstance(compose).preferences.edit().putBoolean("facebook_gratification_popup", true).commit();
        Host.click(compose.shareButton);
        assertEquals(compose.getString(R.string.my_wall), compose.fbOptionsList.getAdapter().getItem(2));
        compose.fbOptionsList.performItemClick(null, 2, 2);
        assertTrue(compose.shareButton.isEnabled());
    }

    @Test
    public void aPostAfterTheSignInIsGoneAsksForTheFacebookLoginAgain() {
        ComposeMessageActivity compose = compose();
        // Only the server loses the token while the app's flag stays true, so the post's failure
        // is what must start the Facebook login.
        Host.backend.state.find("ctwSetups", "storeId", 1).remove("facebookAccessToken");
        Host.click(compose.shareButton);
        compose.fbOptionsList.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult[] login = new ShadowActivity.IntentForResult[1];
        // The lambda cannot assign a local, so the started activity is kept in a one-slot array.
        assertTrue(Host.until(compose, () -> (login[0] = Shadows.shadowOf(compose).getNextStartedActivityForResult()) != null));
        // The login must be started for a result with this request code, and no post may have been
        // stored.
        assertEquals(555, login[0].requestCode);
        assertEquals(FacebookLoginActivity.class.getName(), login[0].intent.getComponent().getClassName());
        assertTrue(Host.backend.state.rows("facebookPosts", r -> true).isEmpty());
    }

    /** The feed's card of Cotton Kurtas, its Facebook button, the share screen's "Facebook page": its two products. */
    @Test
    public void aCatalogsProductsArePostedAsAnAlbumOnThePage() {
        // This test sets up the server and session itself and starts from a notification intent,
        // not from the dashboard.
        Host.serve();
        Host.session();
        // Storage permissions are granted up front so no permission request interrupts the share
        // flow.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The sign-in is written on the application context, since no activity exists yet.
        signedInToFacebook(RuntimeEnvironment.getApplication());
        Host.start(BaseActivity.createNotificationIntent(RuntimeEnvironment.getApplication(), ResellerJunctionActivity.class, 186, ""));
        MainFeedActivity feed = Host.nextOf(MainFeedActivity.class);
        assertTrue(Host.until(feed, () -> Host.shows(feed, "Cotton Kurtas")));
        Host.click(Marketing.row(feed.getWindow().getDecorView(), "Cotton Kurtas").findViewById(R.id.catalog_feed_content_facebook_button));
        ReactFeedActivity share = Host.nextOf(ReactFeedActivity.class);
        // The share dialog comes up later, so the wait needs both the dialog and its Facebook page
        // row.
        assertTrue(Host.until(share, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.llFbPage) != null));
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.llFbPage));
        StoreFacebookPromotionActivity facebook = Host.nextOf(StoreFacebookPromotionActivity.class);
        assertTrue(Host.until(facebook, () -> Host.fragment(facebook, ShareOptionsSheet.class) != null));
        ShareOptionsSheet pages = Host.fragment(facebook, ShareOptionsSheet.class);
        assertTrue(Host.until(facebook, () -> pages.getView() != null && Host.shows(pages.requireView(), "Asha Sarees Pune")));
        // Choosing the page leads to the copy-text step; its Facebook button leads to the paste
        // step, whose open button sends the album.
        Host.click(Marketing.row(pages.requireView(), "Asha Sarees Pune"));
        Host.click(Host.fragment(facebook, CopyFacebookTextFragment.class).facebookButton);
        assertTrue(Host.until(facebook, () -> Host.fragment(facebook, PasteFacebookTextFragment.class) != null));
        Host.click(Host.fragment(facebook, PasteFacebookTextFragment.class).openFacebookButton);

        assertTrue(Host.until(facebook, () -> !Host.backend.state.rows("facebookPosts", r -> true).isEmpty()));
        JsonObject album = Host.backend.state.rows("facebookPosts", r -> true).get(0);
        assertEquals("7002", album.get("pageId").getAsString());
        assertEquals("Cotton Kurtas", album.get("albumName").getAsString());
        // Two image posts, one for each of the catalog's two products.
        assertEquals(2, album.getAsJsonArray("albumImagePosts").size());
        // The promotion screen finishes itself once the album is posted.
        assertTrue(Host.until(facebook, facebook::isFinishing));
    }

    /** The product page's share sheet, "Facebook page": the page's post screen with the product's two images. */
    @Test
    public void aProductsShareSheetOpensThePagePostWithItsImages() {
        Host.serve();
        Host.session();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.start(BaseActivity.createNotificationIntent(RuntimeEnvironment.getApplication(), ResellerJunctionActivity.class, 504,
                "{\"catalogueId\": 101}"));
        ProductListActivity catalog = Host.nextOf(ProductListActivity.class);
        assertTrue(Host.until(catalog, () -> Host.shows(catalog, "Blue Cotton Kurta")));
        Host.click(catalog, "Blue Cotton Kurta");
        ProductDetailsActivity product = Host.nextOf(ProductDetailsActivity.class);
        // Waiting until the price 499 shows means the product's details have loaded before
        // sharing.
        assertTrue(Host.until(product, () -> Host.shows(product, "499")));
        Host.click(product.findViewById(R.id.product_share));
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.fb_page_share));
        StoreFacebookPromotionActivity facebook = Host.nextOf(StoreFacebookPromotionActivity.class);
        assertEquals(2, facebook.promotionItems.size());
        // The promotion items hold the product's images in order, the second with id 201.
        assertEquals(201, facebook.promotionItems.get(1).getPromotionItemId());
    }
}
