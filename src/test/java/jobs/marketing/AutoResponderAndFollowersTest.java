/*
 * Runs the settings screen's auto-responder and social-follower flows against the test backend,
 * each test starting from Marketing.settings(). The auto-responder test saves two messages, grants
 * the phone and SMS permissions before turning the switch on, and reopens the screen to see the
 * saved text loaded back. The follower tests seed preferences such as isFacebookLoggedIn or
 * Instagram_Linked and drive the Facebook login activity by hand. They pass its result back
 * through onActivityResult, then read socialPages rows and toasts via Marketing.toast().
 */
package jobs.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.FacebookLoginActivity;
import com.o1.shop.ui.activity.SocialMediaFollowersLikesActivity;
import com.o1.shop.ui.autoresponder.AutoResponderManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppPreferences;
import host.Host;

/**
 * Settings' auto-responder (its messages saved and shown again, turned on) and the storefront's follower counts, with
 * Facebook sign-in cancelled, and with the Instagram account gone when a Facebook sign-in loads them again.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoResponderAndFollowersTest {

    @Test
    public void theAutoReplyMessagesAreSavedAndTurnedOn() {
        AppSettingsActivity settings = Marketing.settings();
        Host.click(settings.findViewById(R.id.settings_customers_auto_responder));
        AutoResponderManagerActivity responder = Host.nextOf(AutoResponderManagerActivity.class);
        ((EditText) responder.findViewById(R.id.missed_call_input)).setText("Sorry we missed your call. Shop at ashafashions.example");
        ((EditText) responder.findViewById(R.id.received_call_input)).setText("Thanks for calling Asha Fashions");
        Host.click(responder.findViewById(R.id.save_button));
        // Saving writes one autoResponders row for store 1, and auto reply stays off until the
        // switch is turned on.
        assertTrue(Host.until(responder, () -> Host.backend.state.find("autoResponders", "storeId", 1) != null));
        JsonObject saved = Host.backend.state.find("autoResponders", "storeId", 1);
        assertEquals("Thanks for calling Asha Fashions", saved.get("receivedCallMessage").getAsString());
        assertFalse(saved.get("autoReplyStatus").getAsBoolean());

        // The three permissions are granted before the switch is turned on, and the saved row's
        // autoReplyStatus then changes to true in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.SEND_SMS);
        ((SwitchCompat) responder.findViewById(R.id.auto_respond_switch)).setChecked(true);
        assertTrue(Host.until(responder, () -> saved.get("autoReplyStatus").getAsBoolean()));

        Host.click(settings.findViewById(R.id.settings_customers_auto_responder));
        AutoResponderManagerActivity again = Host.nextOf(AutoResponderManagerActivity.class);
        EditText missed = again.findViewById(R.id.missed_call_input);
        // The reopened screen loads its messages from the backend, so the test waits for the
        // missed-call text to appear.
        assertTrue(Host.until(again, () -> "Sorry we missed your call. Shop at ashafashions.example".equals(missed.getText().toString())));
    }

    @Test
    public void openedAgainAfterBackTheScreenStillLoadsItsTitleImage() {
        AppSettingsActivity settings = Marketing.settings();
        Intent open = new Intent(settings, AutoResponderManagerActivity.class);
        // A first instance runs through its whole lifecycle to destroy; the second, built from the
        // same intent, must still have a live image request on its title view.
        Robolectric.buildActivity(AutoResponderManagerActivity.class, open).setup().pause().stop().destroy();
        ActivityController<AutoResponderManagerActivity> again = Robolectric.buildActivity(AutoResponderManagerActivity.class, open).setup();
        ImageView title = again.get().findViewById(R.id.title_background);
        // A Glide DrawableImageViewTarget built on the view reads the request stored on that view,
        // and a request that is not cleared means tearing down the first screen did not cancel the
        // second screen's load.
        assertFalse(new DrawableImageViewTarget(title).getRequest().isCleared());
        // The second activity is destroyed too, so it does not outlive the test.
        again.pause().stop().destroy();
    }

    @Test
    public void theStorefrontShowsTheChosenPagesLikesOrNone() {
        AppSettingsActivity settings = Marketing.settings();
        // commit writes the flag synchronously, so it is in place before the followers screen
        // reads it.
        AppPreferences.getInstance(settings).preferences.edit().putBoolean("isFacebookLoggedIn", true).commit();
        Host.click(settings.findViewById(R.id.settings_social_followers_main));
        SocialMediaFollowersLikesActivity followers = Host.nextOf(SocialMediaFollowersLikesActivity.class);
        ListView pages = followers.findViewById(R.id.facebook_pages);
        assertTrue(Host.until(followers, () -> Host.shows(followers, "Asha Sarees Pune") && Host.shows(followers, "15K")));

        // An item click with a null view at position 1 selects the second entry, and only page
        // 7002's showPageLikes turns true.
        pages.performItemClick(null, 1, 0);
        assertTrue(Host.until(followers, () -> Host.backend.state.find("socialPages", "pageId", "7002").get("showPageLikes").getAsBoolean()));
        assertFalse(Host.backend.state.find("socialPages", "pageId", "7001").get("showPageLikes").getAsBoolean());
        assertEquals("Asha Sarees Pune is selected", Marketing.toast());

        // Position 2 opens a dialog whose right action selects no page, so the toast reports none
        // selected and 7002's flag goes back to false.
        pages.performItemClick(null, 2, 0);
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.right_action_button));
        assertTrue(Host.until(followers, () -> "No accounts selected".equals(Marketing.toast())));
        assertFalse(Host.backend.state.find("socialPages", "pageId", "7002").get("showPageLikes").getAsBoolean());
    }

    @Test
    public void anInstagramAccountGoneAtTheReloadAfterAFacebookSignInStillAnswersItsRow() {
        AppSettingsActivity settings = Marketing.settings();
        AppPreferences.getInstance(settings).preferences.edit().putBoolean("Instagram_Linked", true).commit();
        // Every facebook row is removed so that only the Instagram account is listed.
        Host.backend.state.rows("socialPages", r -> "facebook".equals(r.get("network").getAsString())).forEach(p -> Host.backend.state.remove("socialPages", p));
        Host.click(settings.findViewById(R.id.settings_social_followers_main));
        SocialMediaFollowersLikesActivity followers = Host.nextOf(SocialMediaFollowersLikesActivity.class);
        assertTrue(Host.until(followers, () -> Host.shows(followers, "@ashafashions")));

        // The Instagram row is removed before the Facebook sign-in, so the reload after sign-in
        // finds it gone.
        Host.backend.state.remove("socialPages", Host.backend.state.find("socialPages", "pageId", "ig-ashafashions"));
        Host.click(followers.findViewById(R.id.connect_facebook));
        FacebookLoginActivity login = Host.nextOf(FacebookLoginActivity.class);
        // The text of the sign-in's last page, which its web view hands over.
        login.onAuthorizationPage("{\"isLoggedIn\":\"true\"}");
        // The result the login activity set is handed to the followers screen by hand, as the
        // system would do on return.
        followers.onActivityResult(556, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(Host.until(followers, () -> followers.findViewById(R.id.connect_instagram).getVisibility() == View.VISIBLE));
        ((ListView) followers.findViewById(R.id.instagram_accounts)).performItemClick(null, 0, 0);
        assertTrue(Host.until(followers, () -> "@ashafashions is selected".equals(Marketing.toast())));
    }

    @Test
    public void aCancelledFacebookSignInLeavesThePagesUnlinked() {
        AppSettingsActivity settings = Marketing.settings();
        Host.click(settings.findViewById(R.id.settings_social_followers_main));
        SocialMediaFollowersLikesActivity followers = Host.nextOf(SocialMediaFollowersLikesActivity.class);
        Host.click(followers.findViewById(R.id.connect_facebook));
        FacebookLoginActivity login = Host.nextOf(FacebookLoginActivity.class);
        // Back on the login screen finishes it without signing in, and the result passed on leaves
        // the Facebook button visible.
        login.onBackPressed();
        assertTrue(login.isFinishing());
        followers.onActivityResult(556, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(View.VISIBLE, followers.findViewById(R.id.connect_facebook).getVisibility());
        // The default of true means this passes only if the flag was actually written as false.
        assertFalse(AppPreferences.getInstance(followers).preferences.getBoolean("isFacebookLoggedIn", true));
    }
}
