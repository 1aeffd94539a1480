/*
 * Opens daily promotions from the dashboard after storing the store's web address in preferences.
 * The test waits for the server's three promotions, then grants storage access and taps the first
 * row's download button. It checks that the backend recorded a share for content 601 and that the
 * saved-images toast appeared.
 */
package jobs.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.contentCenter.TorreRiaListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppPreferences;
import host.Host;

/** The dashboard's daily promotions: the server's promotions shown, one saved with the store's name, link and QR code, and the share recorded. */
@RunWith(RobolectricTestRunner.class)
public class DailyPromotionsTest {

    @Test
    public void theDailyPromotionsAreShownAndShared() {
        Activity dash = Marketing.dashboard();
        // The store's web address, as onboarding keeps it: the share image carries it as a QR code.
        AppPreferences.getInstance(dash).putString("storeweburl", "https://ashafashions.storefront.example");
        Host.click(dash.findViewById(R.id.daily_promotions));
        TorreRiaListActivity promotions = Host.nextOf(TorreRiaListActivity.class);
        // Marketing.rows counts the list's rows; three must arrive from the server before anything
        // is clicked.
        assertTrue(Host.until(promotions, () -> Marketing.rows(promotions, R.id.daily_promotion_list) == 3));

        // Storage access is granted before the download, since the download saves images to
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView list = promotions.findViewById(R.id.daily_promotion_list);
        // Row count and laid-out children differ, so child 0 is only clicked once the list has
        // laid out at least one child view.
        assertTrue(Host.until(promotions, () -> list.getChildCount() > 0));
        Host.click(list.getChildAt(0).findViewById(R.id.download_button));
        // The first promotion's download is recorded as a share with contentId 601.
        assertTrue(Host.until(promotions, () -> Host.backend.state.find("shares", "contentId", 601) != null));
        assertEquals(promotions.getString(R.string.images_saved), Marketing.toast());
    }
}
