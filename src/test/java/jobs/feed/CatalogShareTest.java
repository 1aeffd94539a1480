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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

import host.Host;

/** Sharing from the catalog page's WhatsApp button: the share screen opens with the server's catalog share data and sends its images. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Feed.TALL)
public class CatalogShareTest {

    /** The catalog page of catalog 101, its products shown, storage allowed. */
    static ProductListActivity catalog() {
        Host.serve();
        Host.session();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProductListActivity catalog = Feed.open(503, "{\"catalogueId\": 101}", ProductListActivity.class);
        Host.waitFor(() -> Host.shows(catalog, "Blue Cotton Kurta"));
        return catalog;
    }

    /** The share intent the share screen started. */
    static Intent sent(ReactFeedActivity share) {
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
        assertFalse(Host.backend.state.rows("shareTrackingIds", r -> r.get("userId").getAsLong() == 1).isEmpty());
        return sent[0];
    }

    @Test
    public void whatsAppButtonSharesTheCatalog() {
        ProductListActivity catalog = catalog();
        Feed.clickId(catalog, R.id.btnWhatsappShare);
        Intent sent = sent(Host.nextOf(ReactFeedActivity.class));
        assertEquals("com.whatsapp", sent.getPackage());
        List<Uri> images = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(images.toString(), 2, images.size());
        assertTrue(images.toString(), images.get(0).getPath().endsWith("201_1.jpeg"));
    }
}
