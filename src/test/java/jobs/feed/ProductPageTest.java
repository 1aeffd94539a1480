/*
 * Reaches a catalog's or a product's page through Feed and checks reviews, delivery dates and
 * video catalogs against the server state. The delivery test types a pincode and taps check
 * through the check helper, computing the expected date as seven days from today. The video tests
 * open a product that leads to a video screen and read its video feed fragment. The second video
 * test recreates the screen and counts that fragment afterwards.
 */
package jobs.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.o1.dash101.R;
import com.o1.shop.ui.product.ProductListActivity;
import com.o1.shop.ui.productDetails.ProductDetailsActivity;
import com.o1.shop.ui.review.ReviewActivity;
import com.o1.shop.ui.videoCatalogs.VideoCatalogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import app.earnings.rx.VideoFeedFragment;
import host.Host;

/** From a catalog's page: its reviews, a product's delivery date to a pincode, and a video catalog's videos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Feed.TALL)
public class ProductPageTest {

    @Test
    public void reviewsListTheCatalogsReviews() {
        ProductListActivity catalog = Feed.catalog();
        Host.click(catalog.findViewById(R.id.reviewsButton));
        ReviewActivity reviews = Host.nextOf(ReviewActivity.class);
        Host.assertShows(reviews, "Soft cotton, fits well", "Colour a little lighter than shown");
    }

    @Test
    public void deliveryDateForAServedPincodeAndTheErrorForAnother() {
        ProductDetailsActivity product = Feed.product();
        TextView day = product.findViewById(R.id.delivery_day);
        check(product, "411001");
        // Pattern EEE, d MMM gives a short weekday, the day without a leading zero and a short
        // month, in English whatever the default locale.
        String date = LocalDate.now().plusDays(7).format(DateTimeFormatter.ofPattern("EEE, d MMM", Locale.ENGLISH));
        assertTrue(day.getText().toString(), Host.until(product, () -> day.getText().toString().contains(date)));

        // The second pincode replaces the first in the same field.
        check(product, "999999");
        assertTrue(day.getText().toString(), Host.until(product, () -> day.getText().toString().contains("We don't deliver to this pincode yet")));
    }

    @Test
    public void aVideoCatalogsProductOpensTheVideosFromIt() {
        Host.serve();
        Host.session();
        ProductListActivity catalog = Feed.open(504, "{\"catalogueId\": 102}", ProductListActivity.class);
        Host.assertShows(catalog, "Red Silk Saree");
        Host.click(catalog, "Red Silk Saree");
        VideoCatalogActivity videos = Host.nextOf(VideoCatalogActivity.class);
        VideoFeedFragment feed = Host.fragment(videos, VideoFeedFragment.class);
        // Two videos, in the server's order: Silk Sarees, then Cushion Covers.
        assertTrue(Host.until(videos, () -> feed.getVideoList().size() == 2));
        assertEquals("[Silk Sarees, Cushion Covers]", feed.getVideoList().stream().map(v -> v.getCatalogueName()).collect(Collectors.toList()).toString());
        Host.assertShows(videos, "Silk Sarees");
    }

    @Test
    public void videosOpenedFromACatalogOutliveARotationAsOneFeedFromIt() {
        Host.serve();
        Host.session();
        ProductListActivity catalog = Feed.open(504, "{\"catalogueId\": 103}", ProductListActivity.class);
        Host.assertShows(catalog, "Embroidered Cushion Cover");
        Host.click(catalog, "Embroidered Cushion Cover");
        VideoCatalogActivity videos = Host.nextOf(VideoCatalogActivity.class);
        VideoFeedFragment first = Host.fragment(videos, VideoFeedFragment.class);
        assertTrue(Host.until(videos, () -> first.getVideoList().size() == 1));

        // recreate acts as a rotation: the screen is torn down and built again with its fragments
        // restored.
        videos.recreate();
        Host.settle();
        Activity rotated = null;
        // The last resumed VideoCatalogActivity in the registry's list is taken as the new screen.
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            rotated = a instanceof VideoCatalogActivity ? a : rotated;
        }
        List<VideoFeedFragment> feeds = ((FragmentActivity) rotated).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoFeedFragment).map(f -> (VideoFeedFragment) f).collect(Collectors.toList());
        // One feed only; a restored fragment plus a freshly added one would make 2.
        assertEquals(1, feeds.size());
        VideoFeedFragment feed = feeds.get(0);
        assertTrue(Host.until(rotated, () -> feed.getVideoList().size() > 0));
        // The rotated feed must hold the same single catalog it held before.
        assertEquals("[Cushion Covers]", feed.getVideoList().stream().map(v -> v.getCatalogueName()).collect(Collectors.toList()).toString());
    }

    /**
     * Types the pincode into the field, then taps check; the answer shows in the delivery_day
     * text.
     */
    private static void check(ProductDetailsActivity product, String pincode) {
        ((EditText) product.findViewById(R.id.pinCode)).setText(pincode);
        Host.click(product.findViewById(R.id.checkButton));
    }
}
