/*
 * Drives the main feed's categories tab: a tap on the category item fills the name list, a tap on
 * a name shows that category's subcategories, and view all opens a leaf feed. Both tests start
 * from a fresh feed from Feed.feed() and wait for the list to have child rows before touching
 * them, since a RecyclerView has no children until it binds rows. The second test counts fragments
 * created under the list's host fragment, so one tap must build exactly one subcategory fragment.
 */
package jobs.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.leafCategoryFilter.LeafFeedActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Host;

/** The feed's categories tab: a tap on a category ("Women") shows its subcategories, whose "view all" opens their feed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Feed.TALL)
public class CategoryTapTest {

    @Test
    public void aTappedCategoryOpensItsFeed() {
        MainFeedActivity feed = Feed.feed();
        Host.click(feed.findViewById(R.id.itemCategory));
        RecyclerView names = feed.findViewById(R.id.rvCategoryName);
        // getChildAt(0) is read only after the list has bound a row, so the click below never
        // lands on null.
        assertTrue(Host.until(feed, () -> names.getChildCount() > 0 && Host.shows(names.getChildAt(0), "Women")));
        Host.click(names.getChildAt(0).findViewById(R.id.layoutCategoryName));
        assertTrue(Host.texts(feed).toString(), Host.until(feed, () -> Host.shows(feed, "Ethnic Wear")));
        Feed.clickId(feed, R.id.ctv_view_all);
        Activity leaf = Host.nextOf(LeafFeedActivity.class);
        assertTrue(Host.texts(leaf).toString(), Host.waitFor(() -> Host.shows(leaf, "Cotton Kurtas") && Host.shows(leaf, "Silk Sarees")));
    }

    @Test
    public void aTappedCategoryShowsItsSubCategoriesOnce() {
        MainFeedActivity feed = Feed.feed();
        Host.click(feed.findViewById(R.id.itemCategory));
        RecyclerView names = feed.findViewById(R.id.rvCategoryName);
        // Two rows are needed because the second name is tapped; Ethnic Wear showing means the
        // first category's fragment already exists and is not counted.
        assertTrue(Host.until(feed, () -> names.getChildCount() > 1 && Host.shows(feed, "Ethnic Wear")));
        int[] shown = {0};
        // With false, the callback is not recursive, so only fragments added directly to this
        // child manager are counted.
        FragmentManager.findFragment(names).getChildFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle state) {
                        shown[0]++;
                    }
                }, false);
        Host.click(names.getChildAt(1).findViewById(R.id.layoutCategoryName));
        assertTrue(Host.texts(feed).toString(), Host.until(feed, () -> Host.shows(feed, "Home Decor")));
        // Settling lets any pending fragment transaction run, so a duplicate creation is counted
        // before the check.
        Host.settle();
        assertEquals(1, shown[0]);
    }
}
