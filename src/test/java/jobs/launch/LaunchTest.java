/*
 * Checks where the app sends the user at launch, with the backend started fresh before every test.
 * Each test prepares the session, stored preferences or backend data, calls Host.launch or starts
 * the deep-link handler, and then reads the intents that came out by the activity class they name.
 * prefs gives the app's preferences and store gives the backend row for store 1, and tests fill or
 * read these to steer the routing.
 */
package jobs.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.ABNewLauncherActivity;
import com.o1.shop.ui.activity.ABProfileAttributesActivity;
import com.o1.shop.ui.activity.AppStartActivity;
import com.o1.shop.ui.activity.AppVersionNotSupportedActivity;
import com.o1.shop.ui.activity.DeepLinkHandlerActivity;
import com.o1.shop.ui.activity.StoreSetupActivity;
import com.o1.shop.ui.dashboard.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.AppConfig;
import app.util.AppPreferences;
import host.Host;

/**
 * Launch routing: where the launcher sends the user, by the session, the store's details, the app's version and the
 * onboarding step left off at.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void serve() {
        Host.serve();
    }

    @Test
    public void loggedOutReachesTheStartScreen() {
        Host.launch();
        // The new launcher comes first, and the start screen follows it.
        Host.nextOf(ABNewLauncherActivity.class);
        assertTrue(Host.shows(Host.nextOf(AppStartActivity.class), "Get started"));
    }

    @Test
    public void loggedInWithTheStoreDetailsOpensTheDashboard() {
        Host.session();
        String known = "{\"domain\":\"ashafashions.storefront.example\"}";
        // With the store details already in preferences the launcher goes straight to the
        // dashboard, and the unchanged stored string afterwards shows that they were not fetched
        // again.
        prefs().putString(AppConfig.storeBasicDetailsKey, known);
        Host.launch();
        assertEquals(DashboardActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertEquals(known, prefs().preferences.getString(AppConfig.storeBasicDetailsKey, "")); // not fetched again
    }

    @Test
    public void loggedInWithoutTheStoreDetailsFetchesThemFirst() {
        Host.session();
        // The details are missing from preferences here, so the launcher fetches them, and the
        // name set on the backend row is what ends up stored.
        store().addProperty("storeName", "Kiran Textiles");
        Host.launch();
        assertEquals(DashboardActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertTrue(prefs().preferences.getString(AppConfig.storeBasicDetailsKey, "").contains("Kiran Textiles"));
    }

    @Test
    public void aVersionBelowTheOldestSupportedOneIsTurnedAway() {
        // An oldest supported version of 999.0.0 is above the running version, so the app counts
        // as too old.
        Host.backend.state.data.getAsJsonObject("app").addProperty("oldestSupportedVersion", "999.0.0");
        Host.launch();
        assertTrue(Host.nextOf(AppVersionNotSupportedActivity.class) != null);
    }

    @Test
    public void aDeepLinkWithAScreenCodeOpensThatScreen() {
        Host.session();
        // All the intents started are collected because the handler may pass through other
        // screens, and the test needs only store setup among them.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.storefront.example/app?screen-124"))
                .setClass(RuntimeEnvironment.getApplication(), DeepLinkHandlerActivity.class);
        Host.start(link);
        List<String> opened = new ArrayList<>();
        for (Intent next; (next = Host.nextIntent()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(StoreSetupActivity.class.getName()));
    }

    @Test
    public void aDeepLinkToAStoresProductOpensTheDashboard() {
        Host.session();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.storefront.example/app?sid-1_pid-301"))
                .setClass(RuntimeEnvironment.getApplication(), DeepLinkHandlerActivity.class);
        // The handler is kept so the test can check that it finished itself after routing to the
        // dashboard.
        Activity handler = Host.start(link);
        List<String> opened = new ArrayList<>();
        for (Intent next; (next = Host.nextIntent()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(DashboardActivity.class.getName()));
        assertTrue(handler.isFinishing());
    }

    @Test
    public void aReferrerWithAPhoneNumberOpensOnlyTheDeepLinkScreen() {
        // What the install referrer left behind (InstallReferrerReceiver, DeepLinkHandler): its text and the phone it
        // carried.
        prefs().putString2("install_referrer_content", "af_dp=https://www.storefront.example/app?p-9812345678");
        // The stored phone matches the number in the referrer's link; with both present, launch
        // must start only the deep-link handler.
        prefs().putString("phone", "9812345678");
        Host.launch();
        List<String> opened = new ArrayList<>();
        // The wait collects intents until at least one appears, and its result is not asserted
        // because the full list is compared afterwards.
        Host.waitFor(() -> {
            for (Intent next; (next = Host.nextIntent()) != null; ) {
                opened.add(next.getComponent().getClassName());
            }
            return !opened.isEmpty();
        });
        assertEquals(Collections.singletonList(DeepLinkHandlerActivity.class.getName()), opened);
    }

    @Test
    public void theProfileStepLeftOffAtSaysWhenItsLanguagesCannotBeHad() {
        // The stored last-shown screen makes launch resume at the profile-attributes step.
        prefs().putString("AB_PREF_LAST_SHOWN_ISLAND_SCREEN", "com.ABIslandScreenConfig.AB_PROFILE_ATTRIBUTES");
        Host.launch();
        Host.nextOf(ABNewLauncherActivity.class);
        // The backend goes down after the launcher shows but before the profile screen loads its
        // languages, so that fetch fails and the default network error toast appears.
        Host.backend.shutdown();
        Activity profile = Host.nextOf(ABProfileAttributesActivity.class);
        assertTrue(Host.until(profile, () -> profile.getString(R.string.network_default_error).equals(ShadowToast.getTextOfLatestToast())));
    }

    static AppPreferences prefs() {
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    static JsonObject store() {
        return Host.backend.state.find("stores", "storeId", 1);
    }
}
