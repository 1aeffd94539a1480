/*
 * Opens a catalog page, taps its only real picture, and downloads it from the picture screen that
 * opens. Three results are checked: the backend's productDownloads table gains one row for product
 * 201, a ReactFeedActivity starts, and that activity's downloaded toast appears. Each of these
 * happens asynchronously, so each is polled with Host.until or Host.waitFor rather than asserted
 * at once.
 */
package jobs.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;
import com.o1.shop.ui.product.ProductListActivity;
import com.o1.shop.ui.realImages.RealImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.Host;

/** A reseller's real picture on a catalog's page, opened and downloaded: the download recorded for its product. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Feed.TALL)
public class RealPictureDownloadTest {

    @Test
    public void aDownloadedRealPictureIsRecordedForItsProduct() {
        ProductListActivity catalog = Feed.catalog();
        RecyclerView pictures = catalog.findViewById(R.id.realImagesRecyclerView);
        // Waits until the picture list has laid out exactly one child, since getChildAt(0) returns
        // null before that.
        assertTrue(Host.until(catalog, () -> pictures.getChildCount() == 1));
        Host.click(pictures.getChildAt(0));
        RealImageActivity picture = Host.nextOf(RealImageActivity.class);
        Host.assertShows(picture, "Meena", "Soft cotton, fits well");

        Host.click(picture.findViewById(R.id.button_download));
        assertTrue(Host.waitFor(() -> Host.backend.state.rows("productDownloads", r -> true).size() == 1));
        // The row is read only after the wait has seen exactly one, so get(0) is the download just
        // made.
        assertEquals(201, Host.backend.state.rows("productDownloads", r -> true).get(0).get("productId").getAsLong());
        ReactFeedActivity download = Host.nextOf(ReactFeedActivity.class);
        // The null check keeps the poll from failing before any toast exists; the text is compared
        // with the string resource read through the download activity.
        assertTrue(Host.waitFor(() -> ShadowToast.getLatestToast() != null && download.getString(R.string.real_image_downloaded)
                .contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText())));
    }
}
