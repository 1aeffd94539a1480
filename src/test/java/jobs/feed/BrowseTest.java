/*
 * Browsing tests against the backend state, run at Feed.TALL unless a test sets its own
 * qualifiers. One test adds twelve catalogs and scrolls the popular tab until a second page
 * arrives. Two tests deliver a page again and check that the view model's list has not changed
 * half a second later, while the test thread sleeps, yet has changed after a wait. Another
 * requests a leaf page again and checks that the spinner ends. The rest open the category tab and
 * each feed screen from its screen code. Feed.open and the Host helpers launch and wait; catalogs
 * and leafFeed are local helpers.
 */
package jobs.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.categoryFilter.SegmentFeedActivity;
import com.o1.shop.ui.collections.CollectionFeedActivity;
import com.o1.shop.ui.leafCategoryFilter.LeafFeedActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;
import com.o1.shop.ui.product.ProductListActivity;
import com.o1.shop.ui.productCollection.ProductCollectionActivity;
import com.o1.shop.ui.yourCatalogs.YourCatalogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.catalog.feed.PopularCatalogFeedFragment;
import app.catalog.feed3.CategoryFeedViewModel;
import app.catalog.feed3.PopularLeafFeedFragment;
import app.catalog.shared.SharedCatalogFeedFragment;
import app.catalog.shared.SharedCatalogsViewModel;
import app.ui.listeners.BaseActivity;
import host.Host;

/** Browse: the feed screen's tabs list the catalogs of the server's state, a page at a time; screen codes open the feeds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Feed.TALL)
public class BrowseTest {

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    public void popularTabPagesThroughTheCatalogs() {
        Host.serve();
        for (int i = 0; i < 12; i++) {
            // deepCopy leaves catalog 103 unchanged; each copy gets a new id from nextId and its
            // own name, from Extra 0 to Extra 11.
            JsonObject extra = Host.backend.state.find("catalogs", "catalogueId", "103").deepCopy();
            extra.addProperty("catalogueId", String.valueOf(Host.backend.state.nextId()));
            extra.addProperty("catalogueName", "Extra " + i);
            Host.backend.state.add("catalogs", extra);
        }
        // The extra catalogs are in the state before the session starts and before the feed is
        // opened.
        Host.session();
        MainFeedActivity feed = Feed.open(186, "", MainFeedActivity.class);
        PopularCatalogFeedFragment popular = Host.fragment(feed, PopularCatalogFeedFragment.class);
        // The first page holds ten catalogs.
        assertTrue(Host.waitFor(() -> catalogs(popular) == 10));
        RecyclerView list = popular.requireView().findViewById(R.id.feedRecyclerView);
        // The list scrolls by 2000 pixels and settles each time, stopping once the count leaves 10
        // or after 20 tries.
        for (int i = 0; i < 20 && catalogs(popular) == 10; i++) {
            list.scrollBy(0, 2000);
            Host.settle();
        }
        // 15 is the first page of 10 plus a second page of 5.
        assertEquals(15, catalogs(popular));
    }

    /** The catalogs the popular tab holds (its other rows are banners, filters and categories). */
    private static int catalogs(PopularCatalogFeedFragment popular) {
        int n = 0;
        // Only values of type com.ixneto.catalogs.Catalog are counted; the map's other values are
        // ignored.
        for (Object row : popular.viewModel.getCatalogMap().values()) {
            n += row instanceof com.ixneto.catalogs.Catalog ? 1 : 0;
        }
        return n;
    }

    /** A picked leaf's page reaches the leaf feed's rows on the main thread, not while that thread reads them. */
    @Test
    public void leafPageReachesTheFeedOnTheMainThread() throws InterruptedException {
        LeafFeedActivity leaf = leafFeed();
        CategoryFeedViewModel model = Host.fragment(leaf, PopularLeafFeedFragment.class).viewModel;
        // sendBroadcastSync hands the leaf click, with id 111 and name Kurtas, to registered
        // receivers before it returns.
        LocalBroadcastManager.getInstance(leaf).sendBroadcastSync(new Intent("EVENT_LEAF_ITEM_CLICKED")
                .putExtra("leafCategoryId", 111L).putExtra("ixbeTixLeafCategoryName", "Kurtas"));
        // Robolectric runs the test on the main thread, so nothing posted to that thread runs
        // during the sleep. An unchanged size shows the page was not written from another thread.
        int rows = model.getCatalogMap().size();
        Thread.sleep(500);
        assertEquals(rows, model.getCatalogMap().size());
        // The failure message lists the screen's texts, so a failed wait shows what was displayed.
        assertTrue(Host.texts(leaf).toString(), Host.until(leaf, () -> Host.shows(leaf, "Cotton Kurtas") && !Host.shows(leaf, "Silk Sarees")));
    }

    /** The Women / Ethnic Wear leaf feed, opened from its screen code and showing its first page. */
    private static LeafFeedActivity leafFeed() {
        Host.serve();
        Host.session();
        // Screen code 514 with the Women segment and the Ethnic Wear category opens the leaf feed.
        LeafFeedActivity leaf = Feed.open(514, "{\"segmentId\": 1, \"categoryId\": 11, \"segmentName\": \"Women\", "
                + "\"categoryName\": \"Ethnic Wear\"}", LeafFeedActivity.class);
        assertTrue(Host.texts(leaf).toString(), Host.waitFor(() -> Host.shows(leaf, "Silk Sarees")));
        return leaf;
    }

    /** A leaf page asked for again at the offset last delivered adds nothing, and the loading indicator goes away. */
    @Test
    public void repeatedLeafPageEndsItsLoading() {
        LeafFeedActivity leaf = leafFeed();
        CategoryFeedViewModel model = Host.fragment(leaf, PopularLeafFeedFragment.class).viewModel;
        // One more request after the first page brings the offset to 20.
        model.requestLeafCategoryFeed(model.getCategoryId(), model.getSubCategoryId());
        assertTrue(Host.until(leaf, () -> model.getPageOffset() == 20));
        // The second page again, as a repeated request asks for it.
        model.setPageOffset(10);
        model.requestLeafCategoryFeed(model.getCategoryId(), model.getSubCategoryId());
        // The loading indicator must end even though the repeated page adds nothing.
        assertTrue(Host.until(leaf, () -> leaf.findViewById(R.id.loadingProgress).getVisibility() == View.GONE));
    }

    /** A page of shared catalogs reaches the shared tab's list on the main thread, not while that thread reads it. */
    @Test
    public void sharedPageReachesTheListOnTheMainThread() throws InterruptedException {
        Host.serve();
        JsonObject share = new JsonObject();
        // One share of catalog 102 for store 1 gives the shared tab a catalog to list.
        share.addProperty("storeId", 1);
        share.addProperty("catalogueId", "102");
        Host.backend.state.add("shares", share);
        Host.session();
        MainFeedActivity feed = Feed.open(186, "", MainFeedActivity.class);
        Host.click(feed.findViewById(R.id.itemShared));
        YourCatalogActivity yours = Host.nextOf(YourCatalogActivity.class);
        assertTrue(Host.texts(yours).toString(), Host.waitFor(() -> Host.shows(yours, "Silk Sarees")));
        SharedCatalogsViewModel model = Host.fragment(yours, SharedCatalogFeedFragment.class).viewModel;
        // The first page again, as the tab's refresh asks for it.
        model.setOffset(0);
        // Requesting the first page again adds one row, taking the size from rows to rows + 1.
        // That row is expected only after the wait, not during the sleep.
        model.requestNextPage();
        int rows = model.getCatalogs().size();
        Thread.sleep(500);
        assertEquals(rows, model.getCatalogs().size());
        assertTrue(Host.waitFor(() -> model.getCatalogs().size() == rows + 1));
    }

    @Test
    public void categoryTabListsTheSegments() {
        // Feed.feed returns the main feed screen, already opened.
        MainFeedActivity feed = Feed.feed();
        Host.click(feed.findViewById(R.id.itemCategory));
        // Both segment names must show before the wait succeeds.
        assertTrue(Host.texts(feed).toString(), Host.waitFor(() -> Host.shows(feed, "Women") && Host.shows(feed, "Home")));
    }

    @Test
    public void screenCodesOpenTheirFeeds() {
        Host.serve();
        Host.session();
        // Screen code 504 with catalogue 102 opens its product list.
        ProductListActivity catalog = Feed.open(504, "{\"catalogueId\": 102}", ProductListActivity.class);
        assertTrue(Host.texts(catalog).toString(), Host.waitFor(() -> Host.shows(catalog, "Red Silk Saree")));
        // Screen code 503 with collection 31 opens the collection feed.
        CollectionFeedActivity collection = Feed.open(503, "{\"collectionId\": 31, \"collectionName\": \"Festive Picks\"}",
                CollectionFeedActivity.class);
        assertTrue(Host.texts(collection).toString(), Host.waitFor(() -> Host.shows(collection, "Silk Sarees")));
        // Screen code 513 with segment 2 opens the Home segment feed.
        SegmentFeedActivity segment = Feed.open(513, "{\"segmentId\": 2, \"segmentName\": \"Home\"}", SegmentFeedActivity.class);
        assertTrue(Host.texts(segment).toString(), Host.waitFor(() -> Host.shows(segment, "Cushion Covers")));
        // Adding ixbeTixCategoryId 112 to the same leaf payload leaves Silk Sarees showing and
        // Cotton Kurtas absent.
        LeafFeedActivity leaf = Feed.open(514, "{\"segmentId\": 1, \"categoryId\": 11, \"segmentName\": \"Women\", "
                + "\"categoryName\": \"Ethnic Wear\", \"ixbeTixCategoryId\": 112}", LeafFeedActivity.class);
        assertTrue(Host.texts(leaf).toString(), Host.waitFor(() -> Host.shows(leaf, "Silk Sarees")));
        assertFalse(Host.shows(leaf, "Cotton Kurtas"));
        // A notification of a product collection (520) opens its screen directly, as the app's notifications do.
        Activity products = Host.start(BaseActivity.createNotificationIntentWithSystemId(RuntimeEnvironment.getApplication(),
                ProductCollectionActivity.class, 520, "{\"collectionId\": 31, \"collectionName\": \"Festive Picks\"}", 1, ""));
        // Both products of collection 31 must show before the wait succeeds.
        assertTrue(Host.texts(products).toString(), Host.until(products, () -> Host.shows(products, "Red Silk Saree")
                && Host.shows(products, "Blue Cotton Kurta")));
    }
}
