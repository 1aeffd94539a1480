/*
 * Adds a catalog to the wishlist and takes it out again, checking both the screens and the
 * backend's wishlist table. The wishlist helper joins the catalogue ids of user 1's rows with
 * spaces, so a test can poll for one id or for an empty result.
 */
package jobs.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.mainFeed.MainFeedActivity;
import com.o1.shop.ui.product.ProductListActivity;
import com.o1.shop.ui.yourCatalogs.YourCatalogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Host;

/** The wishlist: a feed tile adds its catalog, the "your catalogs" screen lists it, the catalog's page takes it out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Feed.TALL)
public class WishlistTest {

    @Test
    public void tileAddsAndYourCatalogsListsIt() {
        MainFeedActivity feed = Feed.feed();
        Host.click(Feed.row(feed, "Silk Sarees").findViewById(R.id.catalog_feed_content_wishlist_button));
        assertTrue(Host.waitFor(() -> wishlist().contains("102")));
        Host.click(feed.findViewById(R.id.itemShared));
        YourCatalogActivity yours = Host.nextOf(YourCatalogActivity.class);
        androidx.viewpager2.widget.ViewPager2 pager = yours.findViewById(R.id.yourCatalogPager);
        // The wish-listed catalog is looked for on the pager's second page, at index 1.
        pager.setCurrentItem(1);
        assertTrue(Host.texts(yours).toString(), Host.waitFor(() -> Host.shows(yours, "Silk Sarees")));
    }

    @Test
    public void catalogPageTakesItOut() {
        // Unlike the first test, this one seeds the backend between serve and session: a wishlist
        // row for catalog 101 owned by user 1, so the page opens already wish-listed.
        Host.serve();
        JsonObject row = new JsonObject();
        row.addProperty("userId", 1);
        row.addProperty("catalogueId", "101");
        Host.backend.state.add("wishlist", row);
        Host.session();
        // Screen code 504 with a catalogueId payload opens the catalog page for 101 directly.
        ProductListActivity catalog = Feed.open(504, "{\"catalogueId\": 101}", ProductListActivity.class);
        Host.waitFor(() -> Host.shows(catalog, "Blue Cotton Kurta"));
        assertEquals(catalog.getString(R.string.CATALOGFEED_wishListed), catalog.getWishListButton().getText().toString());
        Host.click(catalog.getWishListButton());
        // Both the backend row and the button label must change back, and each is polled because
        // the removal is asynchronous.
        assertTrue(Host.waitFor(() -> wishlist().isEmpty()));
        assertTrue(Host.waitFor(() -> catalog.getString(R.string.CATALOGFEED_wishList).equals(catalog.getWishListButton().getText().toString())));
    }

    static String wishlist() {
        StringBuilder ids = new StringBuilder();
        // The loop leaves a trailing space that trim removes, so one row gives "102" and no rows
        // give an empty string.
        for (JsonObject r : Host.backend.state.rows("wishlist", r -> r.get("userId").getAsLong() == 1)) {
            ids.append(r.get("catalogueId").getAsString()).append(' ');
        }
        return ids.toString().trim();
    }
}
