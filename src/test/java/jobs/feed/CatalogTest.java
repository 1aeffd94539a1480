/*
 * Walks from the feed to a catalog, then to a product and its order sheet, while an RxJava error
 * handler collects every error no subscriber took. A wishlist tap and the catalog tap are made on
 * feed rows, and the product's variant sheet is read through texts. At the end the server must
 * hold at least two catalog click rows and the error list must be empty. texts flattens a view
 * tree into its trimmed strings for these checks.
 */
package jobs.feed;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.mainFeed.MainFeedActivity;
import com.o1.shop.ui.product.ProductListActivity;
import com.o1.shop.ui.productDetails.ProductDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import host.Host;

/**
 * A catalog's page with its products, a product's page with its price and variants, from a feed tile; the tap (and a
 * tile's wishlist button) recorded with no error on any thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Feed.TALL)
public class CatalogTest {

    @Test
    public void catalogOpensItsProductsAndAProductItsVariants() {
        // An error no subscriber takes (on any thread) ends the app on a device.
        List<Throwable> undelivered = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Set before any screen starts, so errors from the whole flow reach the list. The list is
        // copy-on-write because errors may be added from other threads while the test reads it.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(undelivered::add);
        MainFeedActivity feed = Feed.feed();
        // The wishlist button is the one inside the Silk Sarees row, found by climbing from that
        // row's text up to the list row.
        Host.click(Feed.row(feed, "Silk Sarees").findViewById(R.id.catalog_feed_content_wishlist_button));
        Host.click(feed, "Cotton Kurtas");
        ProductListActivity catalog = Host.nextOf(ProductListActivity.class);
        assertTrue(Host.texts(catalog).toString(), Host.waitFor(() -> Host.shows(catalog, "Blue Cotton Kurta")
                && Host.shows(catalog, "Green Cotton Kurta")));

        Host.click(catalog, "Blue Cotton Kurta");
        ProductDetailsActivity product = Host.nextOf(ProductDetailsActivity.class);
        assertTrue(Host.texts(product).toString(), Host.waitFor(() -> Host.shows(product, "Blue Cotton Kurta")
                && Host.shows(product, "499")));

        Feed.clickId(product, R.id.txt_order_now);
        // Only waits for the sheet; the line that follows reads the latest dialog.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<String> variants = texts(sheet.getWindow().getDecorView());
        // M must match exactly, while the L entry is matched by prefix because its text goes on
        // past the letter.
        assertTrue(variants.toString(), variants.contains("M") && variants.stream().anyMatch(t -> t.startsWith("L")));
        // The first text that starts with L is the entry tapped.
        View soldOut = Host.find(sheet.getWindow().getDecorView(), variants.stream().filter(t -> t.startsWith("L")).findFirst().get());
        Host.click(soldOut);
        // The sold-out size offers to notify the seller instead of ordering.
        android.widget.TextView order = sheet.findViewById(R.id.order_now);
        assertTrue(order.getText().toString(), order.getText().toString().equals(product.getString(R.string.OOS_notifyMeWhenAvailable)));
        // At least 2 click rows, for the taps made on the feed's tiles.
        assertTrue(Host.waitFor(() -> Host.backend.state.rows("catalogClicks", r -> true).size() >= 2));
        assertTrue(undelivered.toString(), undelivered.isEmpty());
    }

    /**
     * Depth-first, each view before its children. A TextView that is also a ViewGroup gives its
     * own text first, then its children's texts.
     */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) root).getText().toString().trim());
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
