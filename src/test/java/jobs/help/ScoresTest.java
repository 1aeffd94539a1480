/*
 * Covers three score flows against the test backend: the NPS reached from the feed's side menu,
 * the daily happiness score reached from the dashboard's More tab, and the app-rating dialog that
 * a store-link share brings up. Helpers build each entry point: sideMenu starts a session and
 * opens the drawer, npsFromTheSideMenu and happinessFromMore open the score screens, slide and
 * check act for finger input, and ratingAfterAShare triggers the dialog. Each test then reads back
 * the rows the app wrote to the backend's tables for store 1, several of which gain fields in
 * place as later steps submit.
 */
package jobs.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.ResellerJunctionActivity;
import com.o1.shop.ui.dash101HappinessScore.ObviRioScoreActivity;
import com.o1.shop.ui.happinessscore.HappinessScoreActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import app.dashboard.click.MoreFragment;
import app.obvirio.ObviRioRatingFragment;
import app.obvirio.ObviRioScoreReasonFragment;
import app.obvirio.ObviRioScoreSubmittedFragment;
import app.popup.rating.RatingReviewDialog;
import app.ui.listeners.BaseActivity;
import app.util.AppNavigation;
import app.zalvora.HappinessReviewFragment;
import app.zalvora.HappinessThankYouFragment;
import app.zalvora.ZalvoRaFragment;
import host.Host;

/** Scores: the NPS (side menu), the daily happiness score (More) and the app rating dialog that a share schedules. */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

    /** Moves the score bar as a finger would: the bar's listener hears a change from the user. */
    static void slide(SeekBar bar, int score) {
        // setProgress only moves the bar; the listener is then called directly with fromUser true,
        // so code that reacts only to the user's own moves also runs.
        bar.setProgress(score);
        Shadows.shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, score, true);
    }

    /** Checks the option's box among the fragment's reasons. */
    static void check(Fragment fragment, String option) {
        // Only CheckBox children of the wrapper count, matched on their exact text; the first
        // match is checked and the search stops there.
        ViewGroup options = fragment.requireView().findViewById(R.id.ll_options_wrapper);
        for (int i = 0; i < options.getChildCount(); i++) {
            View v = options.getChildAt(i);
            if (v instanceof CheckBox && option.contentEquals(((CheckBox) v).getText())) {
                ((CheckBox) v).setChecked(true);
                return;
            }
        }
        // A missing option fails the test with its name, so the test cannot go on with nothing
        // checked.
        throw new AssertionError("no option " + option);
    }

    /** The reseller feed, signed in as the seed's seller, with its side menu opened. */
    static MainFeedActivity sideMenu() {
        // The backend starts first, then a signed-in session, and then the junction activity is
        // started as from a notification with 186 and an empty string before it passes on to the
        // main feed.
        Host.serve();
        Host.session();
        Host.start(BaseActivity.createNotificationIntent(RuntimeEnvironment.getApplication(),
                ResellerJunctionActivity.class, 186, ""));
        MainFeedActivity feed = Host.nextPassingOver(MainFeedActivity.class);
        ((DrawerLayout) feed.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        return feed;
    }

    /** The NPS opened from the side menu, its questions loaded and its first-time hint played out. */
    static HappinessScoreActivity npsFromTheSideMenu() {
        MainFeedActivity feed = sideMenu();
        Host.click(feed.findViewById(R.id.card_happiness_score));
        HappinessScoreActivity nps = Host.nextPassingOver(HappinessScoreActivity.class);
        ZalvoRaFragment rating = Host.fragment(nps, ZalvoRaFragment.class);
        // Eleven loaded questions show that the server's answer has arrived and the fragment is
        // ready.
        assertTrue(Host.until(nps, () -> rating.getQuestions().size() == 11));
        // This wait is not asserted, so a hint overlay that never shows does not fail the test;
        // once the overlay is GONE the bar can be used.
        Host.until(nps, () -> rating.requireView().findViewById(R.id.view_overlay).getVisibility() == View.GONE);
        return nps;
    }

    @Test
    public void npsFromTheSideMenuKeepsTheScoreCommentAndReasons() {
        HappinessScoreActivity nps = npsFromTheSideMenu();
        ZalvoRaFragment rating = Host.fragment(nps, ZalvoRaFragment.class);
        slide(rating.requireView().findViewById(R.id.sb_rating), 8);
        ((EditText) rating.requireView().findViewById(R.id.et_reason)).setText("Deliveries were quick this week");
        Host.click(rating.requireView().findViewById(R.id.bottom_button));
        assertTrue(Host.until(nps, () -> Host.backend.state.find("npsResponses", "storeId", 1) != null));
        JsonObject row = Host.backend.state.find("npsResponses", "storeId", 1);
        assertEquals(8, row.get("score").getAsInt());
        assertEquals("Deliveries were quick this week", row.get("comment").getAsString());
        // pageSource records that this NPS came from the side menu.
        assertEquals("RIGHT_SIDE_DRAWER", row.get("pageSource").getAsString());

        // The reasons the server asks for a score of 8.
        assertTrue(Host.until(nps, () -> Host.fragment(nps, HappinessReviewFragment.class) != null));
        HappinessReviewFragment reasons = Host.fragment(nps, HappinessReviewFragment.class);
        Host.assertShows(nps, "Product", "More catalogs", "Better prices");
        check(reasons, "More catalogs");
        Host.click(reasons.requireView().findViewById(R.id.bottom_button));
        // row is the object found earlier; the wait passes only because the backend adds
        // selectedOptions to that same object in place.
        assertTrue(Host.until(nps, () -> row.has("selectedOptions")));
        // An option is stored with its group in front of it, so More catalogs becomes Product -
        // More catalogs.
        assertTrue(row.get("selectedOptions").getAsString().startsWith("Product - More catalogs"));
        assertTrue(Host.until(nps, () -> Host.fragment(nps, HappinessThankYouFragment.class) != null));
    }

    @Test
    public void anNpsThatCannotBeSentGivesTheSubmitButtonBack() {
        HappinessScoreActivity nps = npsFromTheSideMenu();
        ZalvoRaFragment rating = Host.fragment(nps, ZalvoRaFragment.class);
        slide(rating.requireView().findViewById(R.id.sb_rating), 8);
        // With the backend down the submit fails, and the button text going back to Submit shows
        // that the app restored it after the error.
        Host.backend.shutdown();
        Button submit = rating.requireView().findViewById(R.id.bottom_button);
        Host.click(submit);
        assertTrue(Host.until(nps, () -> "Submit".contentEquals(submit.getText())));
    }

    @Test
    public void theAppsRatingFromTheSideMenuKeepsTheStarsAndFeedback() {
        MainFeedActivity feed = sideMenu();
        Host.click(feed.findViewById(R.id.card_rate_shop101));
        // The rate card opens its dialog directly, so the latest dialog is that popup.
        Dialog popup = ShadowDialog.getLatestDialog();
        Host.click(popup.findViewById(R.id.star3));
        ((EditText) popup.findViewById(R.id.enterFeedbackEditText)).setText("More kurtas in size XL");
        Host.click(popup.findViewById(R.id.submitButton));
        // The toast's text is read from its view as a TextView, and the wait ends only on the
        // thanks message.
        assertTrue(Host.until(feed, () -> ShadowToast.getLatestToast() != null
                && "Thanks for your feedback!".contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText())));
        JsonObject row = Host.backend.state.find("playStoreRatings", "storeId", 1);
        assertEquals(3, row.get("rating").getAsInt());
        assertEquals("More kurtas in size XL", row.get("comment").getAsString());
    }

    static ObviRioScoreActivity happinessFromMore() {
        // The first of the app's default intents opens the dashboard, whose More tab leads to the
        // happiness score.
        Activity dash = Host.start(AppNavigation.getDefaultIntents(RuntimeEnvironment.getApplication())[0]);
        Host.click(dash.findViewById(R.id.image_button_more));
        Host.click(Host.fragment(dash, MoreFragment.class).requireView().findViewById(R.id.bar_button_happiness_score));
        return Host.nextPassingOver(ObviRioScoreActivity.class);
    }

    @Test
    public void dailyHappinessScoreIsKeptAndShownAsTheStoresLastScore() {
        Host.serve();
        Host.session();
        ObviRioScoreActivity score = happinessFromMore();
        ObviRioRatingFragment rating = Host.fragment(score, ObviRioRatingFragment.class);
        assertTrue(Host.until(score, () -> rating.getScores().size() == 11));
        // The pointer's first-time hint plays out before the seller slides, as on a phone.
        Host.until(score, () -> Host.fragment(score, ObviRioRatingFragment.class).requireView()
                .findViewById(R.id.view_overlay).getVisibility() == View.GONE);
        slide(rating.requireView().findViewById(R.id.sb_rating), 3);
        Host.click(rating.requireView().findViewById(R.id.bottom_button));
        assertTrue(Host.until(score, () -> Host.fragment(score, ObviRioScoreReasonFragment.class) != null));
        // The score row already exists once the reason page shows, so it is read without waiting;
        // selectedOptions is added to it later.
        JsonObject row = Host.backend.state.find("obviRioScores", "storeId", 1);
        assertEquals(3, row.get("score").getAsInt());

        ObviRioScoreReasonFragment reasons = Host.fragment(score, ObviRioScoreReasonFragment.class);
        Host.assertShows(score, "Orders", "Many returns");
        check(reasons, "Many returns");
        Host.click(reasons.requireView().findViewById(R.id.bottom_button));
        assertTrue(Host.until(score, () -> Host.fragment(score, ObviRioScoreSubmittedFragment.class) != null));
        assertTrue(row.get("selectedOptions").getAsString().contains("Many returns"));

        ObviRioScoreActivity again = happinessFromMore();
        // The reopened screen shows the score just sent with today's date in d MMM yyyy form using
        // US month names.
        Host.assertShows(again, "Your last score: 3 on " + LocalDate.now().format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.US)));
    }

    /** Shares the store's link from the dashboard: the share the server records schedules the rating dialog. */
    static RatingReviewDialog ratingAfterAShare(Activity dash) {
        // The store link goes out through the system share option; after the backend records the
        // share, the dashboard adds the rating dialog fragment.
        Host.click(dash.findViewById(R.id.share_store_link));
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.system_share));
        assertTrue(Host.until(dash, () -> Host.fragment(dash, RatingReviewDialog.class) != null));
        return Host.fragment(dash, RatingReviewDialog.class);
    }

    @Test
    public void ratingDialogSendsALowRatingWithItsReasons() {
        Host.serve();
        Host.session();
        Activity dash = Host.start(AppNavigation.getDefaultIntents(RuntimeEnvironment.getApplication())[0]);
        RatingReviewDialog dialog = ratingAfterAShare(dash);
        View root = dialog.requireView();
        ((RatingBar) root.findViewById(R.id.rating_bar)).setRating(2);
        Host.click(root.findViewById(R.id.submit_button));
        JsonObject rating = Host.backend.state.find("reviewRatings", "storeId", 1);
        assertEquals(2, rating.get("score").getAsInt());
        ViewGroup answers = root.findViewById(R.id.answer_list);
        assertTrue(Host.until(dash, () -> {
            // The dialog root is measured and laid out by hand at 480 wide and up to 1600 tall on
            // each poll, so the answer list gets a layout pass and its rows become children.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 480, root.getMeasuredHeight());
            return answers.getChildCount() == 4;
        }));
        ((CheckBox) answers.getChildAt(1).findViewById(R.id.question)).setChecked(true);
        Host.click(root.findViewById(R.id.submit_button));
        assertTrue(Host.until(dash, () -> rating.has("answers")));
        assertEquals("[\"Delivery times\"]", rating.get("answers").toString());

        // Rated once, the store is not asked again.
        int shares = Host.backend.state.table("shares").size();
        Host.click(dash.findViewById(R.id.share_store_link));
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.system_share));
        assertTrue(Host.until(dash, () -> Host.backend.state.table("shares").size() == shares + 1));
        Host.settle();
        assertEquals(null, Host.fragment(dash, RatingReviewDialog.class));
    }

    @Test
    public void ratingDialogSendsAHighRatingOnToTheAppStore() {
        Host.serve();
        Host.session();
        Activity dash = Host.start(AppNavigation.getDefaultIntents(RuntimeEnvironment.getApplication())[0]);
        View root = ratingAfterAShare(dash).requireView();
        ((RatingBar) root.findViewById(R.id.rating_bar)).setRating(5);
        Host.click(root.findViewById(R.id.submit_button));
        Button submit = root.findViewById(R.id.submit_button);
        // A rating of 5 turns the submit button into a Play Store prompt instead of a reasons
        // list.
        assertTrue(Host.until(dash, () -> "Rate us on Play Store".contentEquals(submit.getText())));
        Host.click(submit);
        JsonObject rating = Host.backend.state.find("reviewRatings", "storeId", 1);
        assertTrue(Host.until(dash, () -> rating.has("playStoreClicked")));
        assertTrue(rating.get("playStoreClicked").getAsBoolean());
        Intent started;
        String store = null;
        // Every started intent is drained; intents with a package replace store with their data
        // string and intents without one leave it as it was, so the last packaged intent wins.
        while ((started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            store = started.getPackage() != null ? started.getDataString() : store;
        }
        assertEquals("market://details?id=com.o1.dash101", store);
    }
}
