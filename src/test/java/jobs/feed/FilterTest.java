/*
 * Opens the filter screen from the feed, applies a price range and checks which catalogs stay,
 * then reopens it, clears all and applies again. apply taps the apply button, passes the filter
 * screen's result to the feed through Robolectric's shadow and lets pending work settle. Each
 * apply is therefore a full round trip before the feed is read.
 */
package jobs.feed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.o1.dash101.R;
import com.o1.shop.ui.ixreTra.IxreTraMainActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import host.Host;

/** The feed's filters: a price range narrows the feed to the catalogs in it, clearing the filters restores it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Feed.TALL)
public class FilterTest {

    @Test
    public void priceRangeNarrowsTheFeedAndClearingRestoresIt() {
        MainFeedActivity feed = Feed.feed();
        IxreTraMainActivity filters = openFilters(feed);
        // The price section is found by its label from the app's strings, so the tap follows the
        // text the screen shows.
        Host.click(filters, filters.getString(R.string.filter_price));
        Host.click(filters, "Below Rs 400");
        apply(feed, filters);
        assertTrue(Host.texts(feed).toString(), Host.waitFor(() -> Host.shows(feed, "Cushion Covers") && !Host.shows(feed, "Cotton Kurtas")));
        assertFalse(Host.shows(feed, "Silk Sarees"));

        // A fresh filter screen, started from the feed again, not the one used before.
        IxreTraMainActivity again = openFilters(feed);
        // Clearing drops the price range picked above before the second apply.
        Host.click(again.findViewById(R.id.clear_all_button));
        apply(feed, again);
        assertTrue(Host.texts(feed).toString(), Host.waitFor(() -> Host.shows(feed, "Cotton Kurtas") && Host.shows(feed, "Silk Sarees")));
    }

    private static IxreTraMainActivity openFilters(MainFeedActivity feed) {
        Feed.clickId(feed, R.id.filterButtonMainFeed);
        return Host.nextOf(IxreTraMainActivity.class);
    }

    /** Apply, and the result handed back to the feed as Android hands it. */
    private static void apply(MainFeedActivity feed, IxreTraMainActivity filters) {
        Host.click(filters.findViewById(R.id.apply_button));
        // The result is the intent the filter screen set, returned with the request intent and
        // RESULT_OK.
        Shadows.shadowOf(feed).receiveResult(filters.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(filters).getResultIntent());
        // Lets the feed handle the result and reload before the caller reads it.
        Host.settle();
    }
}
