/*
 * Runs the reseller feed, reached through screen 186, which starts MainFeedActivity, with wallet
 * and exit-popup records placed in backend state before it opens. Each test signs in and then sets
 * the reseller flag in preferences that the sign-in would set from the server. Two tests wait for
 * EXIT_INTENT_DATA to be stored before pressing back, so the back press acts on fetched popup
 * data. The expiring-credit test marks its credit's popup as seen, so the feed moves on to the
 * countdown slider.
 */
package jobs.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.ResellerJunctionActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;
import com.o1.shop.ui.sellToContacts.SellToContactsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.ZoneId;

import app.ui.listeners.BaseActivity;
import app.util.AppPreferences;
import host.Host;

/** The reseller feed's popups from the server: a credit added to the wallet, and the exit popup and where it leads. */
@RunWith(RobolectricTestRunner.class)
public class FeedPopupsTest {

    @Test
    public void aNewCreditPopsUpAndLeavingShowsTheExitPopup() {
        Host.serve();
        Host.session();
        // Signed in as a reseller, as the sign-in keeps the server's merchant type.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).putBoolean("AB_PREF_MERCHANT_IS_RESELLER", true);
        JsonObject credit = new JsonObject();
        credit.addProperty("storeId", 1);
        credit.addProperty("amount", 75);
        credit.addProperty("type", "credit");
        credit.addProperty("description", "For your weekly bonus");
        // Seconds and nanoseconds are cut so the timestamp has minute precision, like expiresAt.
        credit.addProperty("createdAt", LocalDateTime.now().withSecond(0).withNano(0).toString());
        credit.addProperty("expiresAt", "2099-12-31T23:59");
        Host.backend.state.add("walletTransactions", credit);
        Host.start(BaseActivity.createNotificationIntent(RuntimeEnvironment.getApplication(),
                ResellerJunctionActivity.class, 186, ""));
        MainFeedActivity feed = Host.nextOf(MainFeedActivity.class);
        // The latest dialog and its title are both polled. The title must read the credit's amount
        // of 75 in its fixed wording.
        assertTrue(Host.until(feed, () -> ShadowDialog.getLatestDialog() != null && "75 credits added to your wallet"
                .contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.walletRewardsPopupTitle)).getText())));

        // Back is pressed only once the exit popup's data has been stored.
        assertTrue(Host.until(feed, () -> !AppPreferences.getInstance(feed).getString("EXIT_INTENT_DATA", "").isEmpty()));
        feed.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // The popup is showing and the feed is not finishing, so the back press was taken by the
        // popup.
        assertTrue(exit.isShowing() && !feed.isFinishing());
        Host.click(exit.findViewById(R.id.image));
        // Tapping the popup's image must lead to SellToContactsActivity.
        Host.nextPassingOver(SellToContactsActivity.class);
    }

    @Test
    public void creditsExpiringWithinADayCountDownTheirSeconds() {
        Host.serve();
        Host.session();
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).putBoolean("AB_PREF_MERCHANT_IS_RESELLER", true);
        JsonObject credit = new JsonObject();
        credit.addProperty("storeId", 1);
        credit.addProperty("amount", 40);
        credit.addProperty("type", "credit");
        credit.addProperty("description", "For your weekly bonus");
        credit.addProperty("createdAt", "2024-01-01T10:00");
        // The expiry is three hours ahead in the Asia/Kolkata zone. Once a few seconds have
        // passed, the remaining time is 2 hours and some minutes, so the hour digits read 0 and 2.
        credit.addProperty("expiresAt", LocalDateTime.now(ZoneId.of("Asia/Kolkata")).plusHours(3).withNano(0).toString());
        Host.backend.state.add("walletTransactions", credit);
        // Its popup was seen already: the feed goes on to the expiring credits' slider.
        JsonObject seen = new JsonObject();
        seen.addProperty("storeId", 1);
        seen.addProperty("upTo", "2024-01-01T10:00");
        // The seen marker's upTo equals the credit's createdAt, so the credit's popup counts as
        // already seen.
        Host.backend.state.add("walletPopupsSeen", seen);
        Host.start(BaseActivity.createNotificationIntent(RuntimeEnvironment.getApplication(),
                ResellerJunctionActivity.class, 186, ""));
        MainFeedActivity feed = Host.nextOf(MainFeedActivity.class);
        assertTrue(Host.until(feed, () -> feed.findViewById(R.id.labelDiscountTimer) != null
                && feed.findViewById(R.id.labelDiscountTimer).isShown()));
        View timer = feed.findViewById(R.id.labelDiscountTimer);
        // The hour is split over two TextViews, left and right digit, which are joined here into
        // "02".
        assertEquals("02", ((TextView) timer.findViewById(R.id.discount_hour_left)).getText().toString()
                + ((TextView) timer.findViewById(R.id.discount_hour_right)).getText());
        // The seconds unit must be shown for a credit expiring within a day.
        assertTrue(((TextView) timer.findViewById(R.id.discount_seconds_label)).getText().toString().startsWith("Sec"));
    }

    @Test
    public void anExitPopupSetToNoFrequencyLetsTheSellerLeave() {
        Host.serve();
        // popUpFrequency is set to 0 before the session starts, so the feed fetches that value
        // from its first load.
        Host.backend.state.find("exitPopups", "storeId", 1).addProperty("popUpFrequency", 0);
        Host.session();
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).putBoolean("AB_PREF_MERCHANT_IS_RESELLER", true);
        Host.start(BaseActivity.createNotificationIntent(RuntimeEnvironment.getApplication(),
                ResellerJunctionActivity.class, 186, ""));
        MainFeedActivity feed = Host.nextOf(MainFeedActivity.class);
        assertTrue(Host.until(feed, () -> !AppPreferences.getInstance(feed).getString("EXIT_INTENT_DATA", "").isEmpty()));
        feed.onBackPressed();
        // The feed finishing shows that no popup held back the back press.
        assertTrue(feed.isFinishing());
    }
}
