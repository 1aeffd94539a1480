package jobs.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.o1.dash101.R;
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;
import com.o1.shop.ui.product.ProductListActivity;
import com.o1.shop.ui.productDetails.ProductDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

import host.Host;

/** Sharing a product to WhatsApp: the share screen gets the server's share text and the product's images. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Feed.TALL)
public class ShareTest {

    @Test
    public void productShareStartsTheShareIntent() {
        Host.serve();
        Host.session();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProductListActivity catalog = Feed.open(503, "{\"catalogueId\": 101}", ProductListActivity.class);
        Host.waitFor(() -> Host.shows(catalog, "Blue Cotton Kurta"));
        Feed.click(catalog, "Blue Cotton Kurta");
        ProductDetailsActivity product = Host.nextOf(ProductDetailsActivity.class);
        Host.waitFor(() -> Host.shows(product, "499"));
        Feed.clickId(product, R.id.rl_whats_app_share_earn);
        ReactFeedActivity share = Host.nextOf(ReactFeedActivity.class);
        Intent[] sent = new Intent[1];
        Host.waitFor(() -> {
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && (Intent.ACTION_SEND.equals(next.getAction()) || Intent.ACTION_SEND_MULTIPLE.equals(next.getAction())
                    || Intent.ACTION_CHOOSER.equals(next.getAction()))) {
                sent[0] = next;
            }
            return sent[0] != null;
        });
        assertTrue(Host.texts(share).toString(), sent[0] != null);
        assertEquals("com.whatsapp", sent[0].getPackage());
        // Both of the product's images, saved to the app's folder under the product's code.
        List<Uri> images = sent[0].getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, images.size());
        assertTrue(images.toString(), images.get(0).getPath().endsWith("201_1.jpeg"));
        assertFalse(Host.backend.state.rows("shareTrackingIds", r -> r.get("userId").getAsLong() == 1).isEmpty());
    }
}
