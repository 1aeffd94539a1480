/*
 * Three tests against the backend state. The first shuts the backend down before opening both
 * bonus pages and checks that their spinners end. The second opens the wallet by screen code 518
 * and checks its balance, history rows and terms page. The third writes two shipped sales, reaches
 * the weekly bonus from the feed, opens the tracking page, and recreates both pages to count their
 * bonus fragments. Among the helpers, rotated finds the new activity instance after a recreate,
 * pages counts fragments of a given type, and sale writes one sales row.
 */
package jobs.earnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.ResellerJunctionActivity;
import com.o1.shop.ui.bonus.TrackBonusEarningActivity;
import com.o1.shop.ui.bonus.WeeklyBonusActivity;
import com.o1.shop.ui.dorralio.DorraLioActivity;
import com.o1.shop.ui.dorralio.termsandusagefaqs.WalletTermsAndUsageFaqsActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;

import app.bonus.BonusFragment;
import app.bonus.TrackBonusEarningsFragment;
import app.ui.listeners.BaseActivity;
import host.Host;

/** The credit wallet (screen code 518) with its terms, and the weekly bonus (side menu), from the server's state. */
@RunWith(RobolectricTestRunner.class)
// The feed that the weekly bonus is reached from keeps calling its server after its test: that test runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WalletAndBonusTest {

    @Test
    public void theBonusPagesStopLoadingWhenTheServerCannotBeReached() {
        Host.serve();
        Host.session();
        // The session is made first so the app is signed in; shutting the backend afterwards means
        // every page request fails.
        Host.backend.shutdown();
        Activity bonus = Host.start(new Intent(RuntimeEnvironment.getApplication(), WeeklyBonusActivity.class));
        // The level is a static field, so it has to be set before the tracking page starts rather
        // than passed in its intent.
        TrackBonusEarningActivity.mBonusLevel = "bronze";
        Activity track = Host.start(new Intent(RuntimeEnvironment.getApplication(), TrackBonusEarningActivity.class));
        // The failed requests end the spinners; each page says what went wrong.
        assertTrue(Host.until(bonus, () -> bonus.findViewById(R.id.loadingProgress).getVisibility() == View.GONE));
        // Both spinners are required to reach GONE; ending either one alone is not enough.
        assertTrue(Host.until(track, () -> track.findViewById(R.id.loadingProgress).getVisibility() == View.GONE));
    }

    @Test
    public void walletShowsBalanceHistoryAndTerms() {
        Host.serve();
        Host.session();
        DorraLioActivity wallet = Host.link(518, DorraLioActivity.class);
        // 150 earned, 40 used, 25 refunded.
        Host.assertShows(wallet, "135", "Refund of order 5005");
        ((RecyclerView) wallet.findViewById(R.id.walletTransactionsList)).scrollToPosition(2);
        Host.assertShows(wallet, "For your first 5 orders");

        Host.click(wallet.findViewById(R.id.txt_learn_more));
        // The terms screen is expected as the next screen after the learn more link.
        WalletTermsAndUsageFaqsActivity terms = Host.nextPassingOver(WalletTermsAndUsageFaqsActivity.class);
        Host.assertShows(terms, "How do I earn credits?", "When do credits expire?");
    }

    @Test
    public void weeklyBonusShowsTheNextLevelAndTheTrackedWeeks() {
        Host.serve();
        Host.session();
        // Today is taken in the Asia/Kolkata zone, so this sale and the one seven days earlier
        // fall on that zone's calendar days rather than the JVM default's.
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Kolkata"));
        // This week has 2600 and last week has 5000, one week apart.
        sale(today, 2600);
        sale(today.minusDays(7), 5000);

        // A notification intent for screen code 186 opens ResellerJunctionActivity, and the feed
        // is expected to follow it.
        Intent intent = BaseActivity.createNotificationIntent(RuntimeEnvironment.getApplication(),
                ResellerJunctionActivity.class, 186, "");
        Host.start(intent);
        MainFeedActivity feed = Host.nextPassingOver(MainFeedActivity.class);
        Host.click(feed.findViewById(R.id.card_weekly_bonus));
        // The feed's weekly bonus card leads to the bonus page.
        WeeklyBonusActivity bonus = Host.nextPassingOver(WeeklyBonusActivity.class);
        // 2600 sold this week: Bronze (4000) is the target, 1400 to go.
        Host.assertShows(bonus, "4,000", "1,400");

        Host.click(bonus.findViewById(R.id.trackBonus));
        TrackBonusEarningActivity track = Host.nextPassingOver(TrackBonusEarningActivity.class);
        // Last week's 5000 reached Bronze; the weeks before sold under 4000.
        Host.assertShows(track, "BRONZE LEVEL", "NO BONUS");

        // A rotation keeps one bonus page on each screen, the one the screen held.
        assertEquals(1, pages(rotated(bonus), BonusFragment.class));
        // Exactly one page is expected; two would mean the restored fragment plus a freshly added
        // one.
        assertEquals(1, pages(rotated(track), TrackBonusEarningsFragment.class));
    }

    /** The screen made again as a rotation makes it, with the fragments it held. */
    private static FragmentActivity rotated(FragmentActivity screen) {
        // recreate leaves the old instance behind, so the new one is found among resumed
        // activities of the same class that are not the old object.
        screen.recreate();
        Host.settle();
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a != screen && a.getClass() == screen.getClass()) {
                return (FragmentActivity) a;
            }
        }
        // No matching resumed activity means the recreate never produced a new screen.
        throw new AssertionError("no " + screen.getClass().getSimpleName() + " after the rotation");
    }

    private static long pages(FragmentActivity screen, Class<? extends Fragment> type) {
        // isInstance also counts subclasses of the given fragment type.
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).count();
    }

    private static void sale(LocalDate date, int amount) {
        JsonObject sale = new JsonObject();
        // Each row belongs to store 1 and stores its date as an ISO text such as 2024-05-06, from
        // LocalDate.toString.
        sale.addProperty("storeId", 1);
        sale.addProperty("date", date.toString());
        sale.addProperty("amount", amount);
        // Integer division sets the margin, so 2600 gives 433 and 5000 gives 833.
        sale.addProperty("margin", amount / 6);
        sale.addProperty("status", "SHIPPED");
        sale.addProperty("fulfilledBy", "SHOP101");
        Host.backend.state.add("sales", sale);
    }
}
