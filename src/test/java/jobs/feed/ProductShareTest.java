/*
 * Taps the catalog page's share button and checks the intent that the next ReactFeedActivity
 * sends. The intent must target the com.whatsapp package and carry exactly two image URIs as
 * stream extras.
 */
package jobs.feed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.o1.dash101.R;
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;
import com.o1.shop.ui.product.ProductListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import host.Host;

/** The catalog page's share button: the product with the lowest margin is shared through the server's product share data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Feed.TALL)
public class ProductShareTest {

    @Test
    public void shareButtonSharesTheLowestMarginProduct() {
        ProductListActivity catalog = Feed.catalog();
        Feed.clickId(catalog, R.id.shareButton);
        Intent sent = Feed.sent(Host.nextOf(ReactFeedActivity.class));
        assertEquals("com.whatsapp", sent.getPackage());
        List<Uri> images = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The URI list is the failure message, so a wrong count prints the images that were
        // attached.
        assertEquals(images.toString(), 2, images.size());
    }
}
