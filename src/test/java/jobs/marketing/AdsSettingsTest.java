/*
 * Takes and then drops the ad-free plan from Settings. The plan is confirmed on the web plan
 * screen, and the result is handed back to the ad-removal screen. The store's row is fetched from
 * the backend state once and then read again after each step without another find. The test
 * therefore relies on that object being the backend's own row, which the server's updates change
 * in place.
 */
package jobs.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.AdRemovalSettingsActivity;
import com.o1.shop.ui.activity.StaticWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/** Settings' ad removal: the plan without ads in the app and on the storefront taken, kept on the store, then discontinued. */
@RunWith(RobolectricTestRunner.class)
public class AdsSettingsTest {

    @Test
    public void theAdFreePlanIsTakenAndDiscontinued() {
        Host.click(Marketing.settings().findViewById(R.id.removeAdsSettingsLayout));
        AdRemovalSettingsActivity ads = Host.nextOf(AdRemovalSettingsActivity.class);
        JsonObject store = Host.backend.state.find("stores", "storeId", 1);
        Host.click(ads.webAppButton);
        StaticWebViewActivity plan = Host.nextOf(StaticWebViewActivity.class);
        Host.click(plan.findViewById(R.id.submitIcRegistrationRequest));
        // The plan screen finishing is the sign that the request went through, so the flags are
        // checked only after it.
        assertTrue(Host.until(plan, plan::isFinishing));
        assertFalse(store.get("appAdsEnabled").getAsBoolean());
        assertFalse(store.get("storefrontAdsEnabled").getAsBoolean());
        // The plan screen's result reaches the ad-removal screen only through this hand-off, and
        // only after it is the discontinue button expected to show.
        Host.returnResult(ads, plan);
        assertEquals(View.VISIBLE, ads.webAppDiscontinue.getVisibility());

        Host.click(ads.webAppDiscontinue);
        // The take-plan button coming back marks the discontinue as done; only then are both ad
        // flags expected true again.
        assertTrue(Host.until(ads, () -> ads.webAppButton.getVisibility() == View.VISIBLE));
        assertTrue(store.get("appAdsEnabled").getAsBoolean());
        assertTrue(store.get("storefrontAdsEnabled").getAsBoolean());
    }
}
