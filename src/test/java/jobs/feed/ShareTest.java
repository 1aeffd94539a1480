/*
 * Exercises sharing from the product details screen: each test opens the product with
 * Feed.product(), taps a share control, and reads what the share screen (ReactFeedActivity)
 * finally sends through Feed.sent, along with rows the backend recorded. The video test takes the
 * intent that was just started, adds video extras, and starts it by hand, so the share screen sees
 * a video to download. The margin test first turns on the website-link switch in settings, and
 * this makes a margin dialog appear before the share.
 */
package jobs.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;
import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.productDetails.ProductDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import host.Host;

/** Sharing a product from its details: the share screen gets the server's share data and the product's images; the share is reported. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Feed.TALL)
public class ShareTest {

    @Test
    public void productShareStartsTheShareIntent() {
        ProductDetailsActivity product = Feed.product();
        Feed.clickId(product, R.id.rl_whats_app_share_earn);
        Intent sent = Feed.sent(Host.nextOf(ReactFeedActivity.class));
        // A WhatsApp share names the WhatsApp package instead of going through a chooser.
        assertEquals("com.whatsapp", sent.getPackage());
        // Both of the product's images, saved to the app's folder under the product's code.
        List<Uri> images = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, images.size());
        assertTrue(images.toString(), images.get(0).getPath().endsWith("201_1.jpeg"));
    }

    @Test
    public void productShareWithAVideoSendsTheVideoFirst() {
        ProductDetailsActivity product = Feed.product();
        Feed.clickId(product, R.id.rl_whats_app_share_earn);
        // The intent is taken off Robolectric's started-activity queue before anything runs it,
        // and its video URL points at the test backend.
        Intent share = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("IS_VIDEO_DOWNLOAD", true).putExtra("VIDEO_DOWNLOAD_URL", Host.backend.url() + "img/clip.png");
        Intent sent = Feed.sent((ReactFeedActivity) Host.start(share));
        List<Uri> files = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // There are three files, the video and the product's two images, with the video at index
        // 0.
        assertEquals(files.toString(), 3, files.size());
        assertTrue(files.toString(), files.get(0).getPath().endsWith("/clip.png"));
    }

    @Test
    public void shareToOtherAppsIsReportedToTheServer() {
        ProductDetailsActivity product = Feed.product();
        Feed.clickId(product, R.id.product_share);
        // The share tap opens a dialog, and its more_share option leads to the system chooser
        // instead of a single app.
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.more_share));
        ReactFeedActivity share = Host.nextOf(ReactFeedActivity.class);
        Intent chooser = Feed.sent(share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share made goes to the server once the chooser is up.
        assertTrue(Host.until(share, () -> !Host.backend.state.rows("shares", r -> r.has("source")).isEmpty()));
        JsonObject made = Host.backend.state.rows("shares", r -> r.has("source")).get(0);
        assertEquals("SYSTEM_SHARE", made.get("source").getAsString());
        // The share is recorded under store 1 and user 1, the ids of the seeded session.
        assertEquals(1, made.get("storeId").getAsLong());
        assertEquals(1, made.get("userId").getAsLong());
    }

    @Test
    public void marginIsAskedBeforeAProductsFirstShareWithTheWebsiteLink() {
        ProductDetailsActivity product = Feed.product();
        // The settings' switch that adds the website link to what is shared.
        AppSettingsActivity settings = Host.link(193, AppSettingsActivity.class);
        // The switch gets setPressed and performClick so that its click handling runs as after a
        // real tap; setChecked alone fires no click listener.
        SwitchCompat link = settings.findViewById(R.id.share_head_add_website_link);
        link.setPressed(true);
        link.performClick();

        Feed.clickId(product, R.id.rl_whats_app_share_earn);
        // The dialog is found by its edtMargin field, because getLatestDialog may at first return
        // no dialog or some other dialog.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.edtMargin) != null));
        Dialog margin = ShadowDialog.getLatestDialog();
        EditText field = margin.findViewById(R.id.edtMargin);
        // The product's own margin is offered first; the reseller asks 150 over the supplier's 499.
        assertEquals("100", field.getText().toString());
        field.setText("150");
        // ₹649 is the supplier's 499 plus the 150 just typed, and it updates before Done is
        // tapped.
        assertTrue(Host.texts(margin.getWindow().getDecorView()).toString(), Host.shows(margin.getWindow().getDecorView(), "\u20b9649"));
        Host.click(margin.findViewById(R.id.tvDone));

        ReactFeedActivity share = Host.nextOf(ReactFeedActivity.class);
        assertTrue(share.sharingText, share.sharingText.contains("649"));
        // The margin is kept per product in shareMargins, so product 201 now holds 150.
        JsonObject kept = Host.backend.state.find("shareMargins", "productId", 201);
        assertEquals(150, kept.get("margin").getAsLong());
    }
}
