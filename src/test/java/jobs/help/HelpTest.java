/*
 * Walks the help content from the feed's help tab: the learn page's popular questions, the FAQ
 * tab's topics, one topic's questions and one answer, then a language change through the language
 * sheet. Checks cover both what appears and what is absent, so the two languages' topics never
 * show together.
 */
package jobs.help;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.ResellerJunctionActivity;
import com.o1.shop.ui.help.FaqDetailListActivity;
import com.o1.shop.ui.help.VideoDetailActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.help.ui.HelpFragment;
import app.inventory.widgets.LanguageSelectSheet;
import app.ui.listeners.BaseActivity;
import host.Host;

/** Help and FAQ: the feed's help tab shows the server's learn page and FAQ topics; a topic and an answer open. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void feedHelpTabShowsTopicsAndAnswersFromTheServer() {
        Host.serve();
        Host.session();
        // A notification intent for ResellerJunctionActivity with code 186 starts the app, and
        // nextPassingOver picks up the feed that follows.
        Host.start(BaseActivity.createNotificationIntent(RuntimeEnvironment.getApplication(),
                ResellerJunctionActivity.class, 186, ""));
        MainFeedActivity feed = Host.nextPassingOver(MainFeedActivity.class);
        ((BottomNavigationView) feed.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.itemHelp);
        // The learn page: its popular questions are the topics' questions that the server marks popular.
        Host.assertShows(feed, "Popular questions", "How do I track my order?", "When do I get my margin?");

        ((TabLayout) feed.findViewById(R.id.tabsLayout)).getTabAt(1).select();
        // Tab index 1 lists the FAQ topics, and the second language's name for the first topic
        // must not show yet.
        Host.assertShows(feed, "Orders and delivery", "Payments and margin");
        assertFalse(Host.shows(feed, "Order aur delivery"));

        Host.click(feed, "Orders and delivery");
        FaqDetailListActivity topic = Host.nextPassingOver(FaqDetailListActivity.class);
        // The topic screen shows its title, its sections and their questions.
        Host.assertShows(topic, "Orders and delivery", "Tracking an order", "Returns", "When will my order be delivered?");

        Host.click(topic, "When will my order be delivered?");
        VideoDetailActivity answer = Host.nextPassingOver(VideoDetailActivity.class);
        Host.assertShows(answer, "Most orders reach your customer within 5 to 7 days of shipping.");

        // Another of the server's languages: the topics come again in it.
        Host.click(feed.findViewById(R.id.selected_lang));
        // The sheet is found by its tag in the help fragment's child fragment manager, where the
        // click adds it.
        LanguageSelectSheet sheet = (LanguageSelectSheet) Host.fragment(feed, HelpFragment.class)
                .getChildFragmentManager().findFragmentByTag("selectLanguageBottomSheetDialog");
        View languages = sheet.requireView();
        // On every poll the sheet's view is measured and laid out by hand at 480 wide and at most
        // 800 high, so its list can create rows; the poll ends when both languages are listed.
        assertTrue(Host.until(feed, () -> {
            languages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            languages.layout(0, 0, 480, languages.getMeasuredHeight());
            return sheet.languageList.getChildCount() == 2;
        }));
        // The second entry is the other language, and the FAQ tab is selected again to list the
        // topics in that language.
        Host.click(sheet.languageList.getChildAt(1));
        ((TabLayout) feed.findViewById(R.id.tabsLayout)).getTabAt(1).select();
        // The language label reads HIN, and an English-only topic no longer shows.
        Host.assertShows(feed, "HIN", "Order aur delivery");
        assertFalse(Host.shows(feed, "Payments and margin"));
    }
}
