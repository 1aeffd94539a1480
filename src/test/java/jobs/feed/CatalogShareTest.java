/*
 * Opens catalog 101's page through Feed.catalog, taps its share button and takes the intent that
 * the share screen started. It then checks the target package and the image URIs attached.
 * Feed.sent also asserts that share tracking ids were stored for user 1 before it returns the
 * intent.
 */
package jobs.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** Sharing from the catalog page's WhatsApp button: the share screen opens with the server's catalog share data and sends its images. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Feed.TALL)
public class CatalogShareTest {

    @Test
    public void whatsAppButtonSharesTheCatalog() {
        ProductListActivity catalog = Feed.catalog();
        Feed.clickId(catalog, R.id.btnWhatsappShare);
        Intent sent = Feed.sent(Host.nextOf(ReactFeedActivity.class));
        assertEquals("com.whatsapp", sent.getPackage());
        // The images travel as a list of URIs under EXTRA_STREAM.
        List<Uri> images = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(images.toString(), 2, images.size());
        // Two files are sent, the first named 201_1.
        assertTrue(images.toString(), images.get(0).getPath().endsWith("201_1.jpeg"));
    }
}
