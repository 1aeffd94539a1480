/*
 * Shares the same product twice from its details screen and checks that the second share still
 * attaches two images. The class runs in native graphics mode, so bitmaps are handled by native
 * graphics.
 */
package jobs.feed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.o1.dash101.R;
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;
import com.o1.shop.ui.productDetails.ProductDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import host.Host;

/**
 * A product shared again: the images that its first share saved are read back from the phone's folder, through the
 * native graphics that the start command runs with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Feed.TALL)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedImagesShareTest {

    @Test
    public void aSecondShareSendsTheSavedImages() {
        ProductDetailsActivity product = Feed.product();
        Feed.clickId(product, R.id.rl_whats_app_share_earn);
        // The first intent is read only to consume that share screen, so nextOf after the second
        // click returns the second one.
        Feed.sent(Host.nextOf(ReactFeedActivity.class));
        Feed.clickId(product, R.id.rl_whats_app_share_earn);
        List<Uri> images = Feed.sent(Host.nextOf(ReactFeedActivity.class)).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(String.valueOf(images), 2, images.size());
    }
}
