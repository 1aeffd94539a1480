package jobs.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.ixreTra.IxreTraMainActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.catalog.feed.PopularCatalogFeedFragment;
import host.Host;

/**
 * The feed's filter screen: a category picked opens its page, the category in its header and its sub-categories below;
 * a leaf category applied narrows the feed to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Feed.TALL)
public class CategoryFilterTest {

    @Test
    public void pickedCategoryShowsItsSubCategoriesAndNarrowsTheFeed() {
        MainFeedActivity feed = Feed.feed();
        Feed.clickId(feed, R.id.filterButtonMainFeed);
        IxreTraMainActivity filters = Host.nextOf(IxreTraMainActivity.class);
        Host.assertShows(filters, "Women");

        Host.click(filters, "Women");
        Host.assertShows(filters, "Show all", "Ethnic Wear");
        assertTrue(Host.texts(filters).toString(), Host.shows(filters.findViewById(R.id.category_header), "Women"));

        // A leaf category picked and applied: the feed keeps its catalogs alone.
        Host.click(filters, "Ethnic Wear");
        Host.click(filters, "Kurtas");
        RecyclerView list = Host.fragment(feed, PopularCatalogFeedFragment.class).requireView().findViewById(R.id.feedRecyclerView);
        int[] removedFrom = {-2};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                removedFrom[0] = start;
            }
        });
        Host.click(filters.findViewById(R.id.apply_button));
        Shadows.shadowOf(feed).receiveResult(filters.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(filters).getResultIntent());
        assertTrue(Host.texts(feed).toString(), Host.until(feed, () -> Host.shows(feed, "Cotton Kurtas") && !Host.shows(feed, "Silk Sarees")));
        assertFalse(Host.shows(feed, "Cushion Covers"));
        // The list is told that the rows after the first went, the first row staying.
        assertEquals(1, removedFrom[0]);
    }
}
