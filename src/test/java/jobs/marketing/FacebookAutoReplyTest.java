/*
 * Drives the settings screens on Robolectric against the test backend's stored rows. The first
 * test switches a page's auto-reply on, saves its message and switches it off again. It checks the
 * stored page rows, the toast and the row's switch, including after a rebind. The second test logs
 * out of Facebook from settings. It then checks that the store's token, a page's message and the
 * app's login flag are all cleared. Both tests start from settings(), which reuses
 * FacebookPostTest's sign-in helper.
 */
package jobs.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.FeatureIllustrationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dashboard.click.MoreFragment;
import app.util.AppPreferences;
import host.Host;

/**
 * Settings' Facebook auto-reply for a page, switched on with its message and off again, and the Facebook logout,
 * which turns the store's auto-replies off; signed in to Facebook as an earlier login left it.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookAutoReplyTest {

    /** The dashboard's More, then Settings, once the seller signed in to Facebook and the store's features show auto-reply. */
    static AppSettingsActivity settings() {
        Activity dash = Marketing.dashboard();
        // Puts the token on the server and the login flag in the app before settings is opened;
        // the logout test later relies on both being set.
        FacebookPostTest.signedInToFacebook(dash);
        // The store's enabled features, which the dashboard asks for, show the auto-reply row.
        assertTrue(Host.until(dash, () -> AppPreferences.getInstance(dash).getBoolean("isFacebookAutoReplyEnabledInSettings")));
        Host.click(dash.findViewById(R.id.image_button_more));
        Host.click(Host.fragment(dash, MoreFragment.class).requireView().findViewById(R.id.bar_button_settings));
        return Host.nextOf(AppSettingsActivity.class);
    }

    @Test
    public void aPagesAutoReplyIsSwitchedOnAndOff() {
        Host.click(settings().findViewById(R.id.settings_auto_reply));
        FeatureIllustrationActivity feature = Host.nextOf(FeatureIllustrationActivity.class);
        // The list shows two pages, and waiting for both rows means it has finished loading before
        // a row is looked up by its name.
        assertTrue(Host.until(feature, () -> Marketing.rows(feature, R.id.feature_fb_pages_list) == 2));
        View row = Marketing.row(feature.pagesList, "Asha Sarees Pune");
        SwitchCompat on = row.findViewById(R.id.page_switch);
        Host.click(on);
        // Switching a page on shows the row's save button, so it is checked before the message is
        // typed.
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnSaveMessage).getVisibility());
        ((EditText) row.findViewById(R.id.autoReplyText)).setText("Thanks for writing to Asha Sarees: we reply within the hour");
        Host.click(row.findViewById(R.id.btnSaveMessage));
        JsonObject page = Host.backend.state.find("socialPages", "pageId", "7002");
        assertTrue(Host.until(feature, () -> page.has("autoReplyMessage")));
        assertEquals("Thanks for writing to Asha Sarees: we reply within the hour", page.get("autoReplyMessage").getAsString());
        // The other listed page, 7001, must still have no message after the save.
        assertFalse(Host.backend.state.find("socialPages", "pageId", "7001").has("autoReplyMessage"));

        Host.click(on);
        assertTrue(Host.until(feature, () -> !page.has("autoReplyMessage")));
        assertEquals("Successfully unsubscribed from page!", Marketing.toast());
        // On unsubscribe, the backend's page row loses its message key and the switch must read
        // off.
        assertFalse(on.isChecked());
        // Bound again, as a scroll does: the row stays off.
        feature.pagesList.getAdapter().notifyDataSetChanged();
        // The row is looked up again after the rebind, since the adapter may bind a different view
        // than the one held in row.
        assertTrue(Host.until(feature, () -> !((SwitchCompat) Marketing.row(feature.pagesList, "Asha Sarees Pune").findViewById(R.id.page_switch)).isChecked()));
    }

    @Test
    public void loggingOutOfFacebookTurnsTheAutoRepliesOff() {
        AppSettingsActivity settings = settings();
        JsonObject page = Host.backend.state.find("socialPages", "pageId", "7001");
        // Gives the store's page a message so the logout can be seen removing it.
        page.addProperty("autoReplyMessage", "Thanks for your message");
        SwitchCompat facebook = settings.findViewById(R.id.facebook);
        assertTrue(facebook.isChecked());
        // Pressed and then clicked, as a finger would; the dialog's right button confirms the
        // logout.
        facebook.setPressed(true);
        facebook.performClick();
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.right_action_button));
        assertTrue(Host.until(settings, () -> !Host.backend.state.find("ctwSetups", "storeId", 1).has("facebookAccessToken")));
        assertFalse(page.has("autoReplyMessage"));
        // The default of true makes the check pass only once the flag is stored as false, not
        // while it is absent.
        assertTrue(Host.until(settings, () -> !AppPreferences.getInstance(settings).preferences.getBoolean("isFacebookLoggedIn", true)));
        assertFalse(facebook.isChecked());
    }
}
