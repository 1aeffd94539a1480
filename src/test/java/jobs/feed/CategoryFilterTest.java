package jobs.feed;

import static org.junit.Assert.assertTrue;

import com.o1.dash101.R;
import com.o1.shop.ui.ixreTra.IxreTraMainActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Host;

/** The feed's filter screen: a category picked opens its page, the category in its header and its sub-categories below. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Feed.TALL)
public class CategoryFilterTest {

    @Test
    public void pickedCategoryShowsItsSubCategories() {
        MainFeedActivity feed = Feed.feed();
        Feed.clickId(feed, R.id.filterButtonMainFeed);
        IxreTraMainActivity filters = Host.nextOf(IxreTraMainActivity.class);
        Host.assertShows(filters, "Women");

        Host.click(filters, "Women");
        Host.assertShows(filters, "Show all", "Ethnic Wear");
        assertTrue(Host.texts(filters).toString(), Host.shows(filters.findViewById(R.id.category_header), "Women"));
    }
}
