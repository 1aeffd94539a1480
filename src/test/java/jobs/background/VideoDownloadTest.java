/*
 * Checks that VideoDownloadService, started with the download action, saves a catalog video and
 * posts a notification. The video's details come as a parsed response object, and both URLs point
 * at the test server. The test polls until the saved file has bytes and the notification is
 * posted.
 */
package jobs.background;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.google.gson.Gson;
import com.ixneto.videoCatalogs.VideoCatalogsVideoListResponse;
import com.o1.shop.services.VideoDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import host.Host;

/** A catalog's video (here a file that the server serves) downloaded by the download service, as the feed starts it. */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest {

    @Test
    public void theVideoIsSavedAndItsNotificationShown() {
        Host.serve();
        Host.session();
        // Gson builds the response from JSON holding the name, a cover image on the test server,
        // and a size of 1.5.
        VideoCatalogsVideoListResponse video = new Gson().fromJson("{\"catalogueName\":\"Summer kurtis\",\"catalogueCoverImageUrl\":\""
                + Host.backend.url() + "img/cover.png\",\"catalogueVideoSize\":1.5}", VideoCatalogsVideoListResponse.class);
        Intent start = new Intent().setAction("START_DOWNLOAD_NOTIFICATION")
                .putExtra("DOWNLOAD_IMAGE_URL", Host.backend.url() + "img/summer.png")
                .putExtra("DOWNLOAD_VIDEO_RESPONSE", video).putExtra("DOWNLOAD_IMAGE_POSITION", 4);
        Robolectric.buildService(VideoDownloadService.class, start).create().startCommand(0, 1);
        File saved = new File(Environment.getExternalStorageDirectory(), "Storefront_VIDEO/summer.");
        // Both the download and the notification finish after the start command returns, so the
        // test polls for them.
        assertTrue(Host.waitFor(() -> saved.length() > 0 && shadowOf(PushTest.manager()).getNotification(4) != null));
    }
}
