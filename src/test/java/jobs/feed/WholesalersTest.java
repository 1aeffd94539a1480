/*
 * Opens the feed's side drawer, taps the search suppliers card, and checks that the wholesaler
 * list shows two suppliers. It then opens one wholesaler and checks that only that wholesaler's
 * catalogs show: Supplier Women lists Cotton Kurtas and Silk Sarees but not Cushion Covers.
 */
package jobs.feed;

import static org.junit.Assert.assertFalse;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.WholesalerFeedActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;
import com.o1.shop.ui.wholesalerList.WholesalerListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Host;

/** The side menu's suppliers: the wholesalers, and one wholesaler's catalogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Feed.TALL)
public class WholesalersTest {

    @Test
    public void wholesalerListOpensAWholesalersCatalogs() {
        MainFeedActivity feed = Feed.feed();
        ((DrawerLayout) feed.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer was opened without animation, and settle runs pending work so the card is
        // laid out before it is clicked.
        Host.settle();
        Host.click(feed.findViewById(R.id.card_search_suppliers));
        WholesalerListActivity list = Host.nextOf(WholesalerListActivity.class);
        Host.assertShows(list, "Supplier Women", "Supplier Home");

        Host.click(list, "Supplier Women");
        WholesalerFeedActivity wholesaler = Host.nextOf(WholesalerFeedActivity.class);
        Host.assertShows(wholesaler, "Cotton Kurtas", "Silk Sarees");
        // The absent catalog shows that the wholesaler screen lists one supplier's catalogs, not
        // the whole feed.
        assertFalse(Host.shows(wholesaler, "Cushion Covers"));
    }
}
