/*
 * Goes from the dashboard through Settings to the coupon list and opens the compose screen from
 * coupon DIWALI20's Facebook button, then checks copy and paste of the recommended text. Sharing
 * starts the Facebook login for a result. The test builds that login screen itself, backs out of
 * it and passes its result code to the compose screen. The seller must end up logged out of
 * Facebook, with the screen still open and the share button still enabled.
 */
package jobs.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.ComposeMessageActivity;
import com.o1.shop.ui.activity.CouponCodeManagementActivity;
import com.o1.shop.ui.activity.FacebookLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import app.dashboard.click.MoreFragment;
import app.util.AppNavigation;
import app.util.AppPreferences;
import host.Host;

/**
 * The message composed for a Facebook post (a coupon's Facebook button, Settings, Manage coupons): the recommended
 * text copied and pasted, then the post asks for the Facebook login, which has no Facebook here; its cancel leaves the
 * seller logged out of Facebook and posts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeMessageTest {

    @Test
    public void aCouponsPostTakesTheRecommendedTextAndACancelledLoginPostsNothing() {
        Host.serve();
        Host.session();
        // The first default intent opens the dashboard, where the more button leads to Settings.
        Activity dash = Host.start(AppNavigation.getDefaultIntents(RuntimeEnvironment.getApplication())[0]);
        Host.click(dash.findViewById(R.id.image_button_more));
        Host.click(Host.fragment(dash, MoreFragment.class).requireView().findViewById(R.id.bar_button_settings));
        Host.click(Host.nextOf(AppSettingsActivity.class).findViewById(R.id.manage_coupons));
        CouponCodeManagementActivity coupons = Host.nextOf(CouponCodeManagementActivity.class);
        // The active coupons list exists and fills only after the server replies, so until keeps
        // the screen running until a row is laid out.
        assertTrue(Host.until(coupons, () -> coupons.activeCouponsFragment.recyclerView != null
                && coupons.activeCouponsFragment.recyclerView.getChildCount() > 0));
        RecyclerView list = coupons.activeCouponsFragment.recyclerView;
        Host.click(Crm.row(coupons, list, R.id.coupon_code, "DIWALI20").findViewById(R.id.facebook));

        ComposeMessageActivity compose = Host.nextPassingOver(ComposeMessageActivity.class);
        // The expected text is built from the seeded store's domain, so it follows whatever the
        // seed holds.
        String text = "Shop at Asha Fashions: https://" + Host.backend.state.find("stores", "storeId", 1).get("domain").getAsString();
        Host.assertShows(compose, text);
        Host.click(compose.pasteButton);
        // Paste before any copy leaves the input empty, since nothing has been copied yet.
        assertEquals("", compose.messageInput.getText().toString());
        Host.click(compose.copyButton);
        Host.click(compose.pasteButton);
        assertEquals(text, ((EditText) compose.findViewById(R.id.share_message_input)).getText().toString());

        Host.click(compose.shareButton);
        ShadowActivity.IntentForResult login = Shadows.shadowOf(compose).getNextStartedActivityForResult();
        assertEquals(555, login.requestCode);
        // Robolectric does not launch the login, so it is built from the recorded intent and set
        // up here.
        FacebookLoginActivity facebook = Robolectric.buildActivity(FacebookLoginActivity.class, login.intent).setup().get();
        facebook.onBackPressed();
        // The login's result code is read from its shadow and delivered to the compose screen with
        // no data.
        Shadows.shadowOf(compose).receiveResult(login.intent, Shadows.shadowOf(facebook).getResultCode(), null);
        // The default is true, so this passes only if the key is stored as false.
        assertFalse(AppPreferences.getInstance(compose).preferences.getBoolean("isFacebookLoggedIn", true));
        assertFalse(compose.isFinishing());
        assertTrue(compose.shareButton.isEnabled());
    }
}
