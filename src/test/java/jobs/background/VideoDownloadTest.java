/*
 * Drives the video download service through its intents: a start that saves the file under the
 * external storage's Storefront_VIDEO folder and shows a notification, a start for an address with
 * no extension, a resume that the server answers with the whole file, and a cancel after a resume.
 * The helpers build the intents and read the service's download rows from its database by full
 * URL. paused leaves a half-length file and a row that the resume tests then continue.
 */
package jobs.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.google.gson.Gson;
import com.ixneto.videoCatalogs.VideoCatalogsVideoListResponse;
import com.o1.shop.data.database.daos.VideoDownloaderDatabase;
import com.o1.shop.services.VideoDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.RandomAccessFile;

import app.database.entity.VideoDownloaderData;
import host.Host;

/** A catalog's video (here a file that the server serves) downloaded by the download service, as the feed starts it. */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest {

    @Test
    public void theVideoIsSavedAndItsNotificationShown() {
        Host.serve();
        Host.session();
        // Gson fills the catalog response from JSON, giving it a name, a cover image address on
        // the backend and a size of 1.5.
        VideoCatalogsVideoListResponse video = new Gson().fromJson("{\"catalogueName\":\"Summer kurtis\",\"catalogueCoverImageUrl\":\""
                + Host.backend.url() + "img/cover.png\",\"catalogueVideoSize\":1.5}", VideoCatalogsVideoListResponse.class);
        Intent start = new Intent().setAction("START_DOWNLOAD_NOTIFICATION")
                .putExtra("DOWNLOAD_IMAGE_URL", Host.backend.url() + "img/summer.png")
                .putExtra("DOWNLOAD_VIDEO_RESPONSE", video).putExtra("DOWNLOAD_IMAGE_POSITION", 4);
        Robolectric.buildService(VideoDownloadService.class, start).create().startCommand(0, 1);
        File saved = new File(Environment.getExternalStorageDirectory(), "Storefront_VIDEO/summer.png");
        // The notification is looked up under 4, the same number passed as
        // DOWNLOAD_IMAGE_POSITION.
        assertTrue(Host.waitFor(() -> saved.length() > 0 && shadowOf(PushTest.manager()).getNotification(4) != null));
    }

    @Test
    public void aVideoWhoseAddressEndsWithoutAnExtensionIsSaved() {
        Host.serve();
        Host.session();
        Robolectric.buildService(VideoDownloadService.class, command("START_DOWNLOAD_NOTIFICATION", "winter", 7)).create().startCommand(0, 1);
        // The database instance is checked first because row() dereferences it. Until the service
        // creates it, the condition stays false instead of throwing.
        assertTrue(Host.waitFor(() -> VideoDownloaderDatabase.instance != null && status("winter") == 3));
    }

    @Test
    public void aResumedDownloadThatTheServerSendsWholeIsSavedOnce() throws Exception {
        ServiceController<VideoDownloadService> service = paused("spring.png", 5);
        // The backend answers the resumed request's range with the whole file.
        service.withIntent(command("RESUME_VIDEO_DOWNLOAD", "spring.png", 5).putExtra("NOTIFICATION_ID_KEY", 5)).startCommand(0, 2);
        assertTrue(Host.waitFor(() -> status("spring.png") == 3));
        File saved = new File(Environment.getExternalStorageDirectory(), "Storefront_VIDEO/spring.png");
        // Worked case: if whole is 1,000 bytes, paused cuts the file to 500 and records 500 of
        // 1,000. A resume that appended the server's full answer would leave 1,500 bytes, so the
        // length must equal the row's total of 1,000.
        assertEquals(row("spring.png").totalSize, saved.length());
    }

    @Test
    public void cancellingAResumedDownloadStopsIt() throws Exception {
        ServiceController<VideoDownloadService> service = paused("autumn.png", 6);
        service.withIntent(command("RESUME_VIDEO_DOWNLOAD", "autumn.png", 6).putExtra("NOTIFICATION_ID_KEY", 6)).startCommand(0, 2);
        // The cancel uses a third start id and the same notification id 6 as the resume.
        service.withIntent(new Intent().setAction("CANCEL_NOTIFICATION").putExtra("NOTIFICATION_ID_KEY", 6)).startCommand(0, 3);
        // assertFalse means the wait must end without the download's status ever reaching 3.
        assertFalse(Host.waitFor(() -> status("autumn.png") == 3));
    }

    /** A download of img/NAME started at the position, finished, then cut to its first half and recorded as paused there. */
    private static ServiceController<VideoDownloadService> paused(String name, int position) throws Exception {
        Host.serve();
        Host.session();
        ServiceController<VideoDownloadService> service = Robolectric.buildService(VideoDownloadService.class,
                command("START_DOWNLOAD_NOTIFICATION", name, position)).create().startCommand(0, 1);
        assertTrue(Host.waitFor(() -> VideoDownloaderDatabase.instance != null && status(name) == 3));
        File saved = new File(Environment.getExternalStorageDirectory(), "Storefront_VIDEO/" + name);
        // The finished length is cast to int and halved with integer division, so an odd length
        // such as 1,001 is cut to 500.
        int whole = (int) saved.length();
        try (RandomAccessFile file = new RandomAccessFile(saved, "rw")) {
            file.setLength(whole / 2);
        }
        // The row is keyed by the full backend URL, the same key that row() looks up.
        VideoDownloaderDatabase.instance.videoDownloadDao().updateStatus(Host.backend.url() + "img/" + name, 5, 50, whole / 2, whole);
        return service;
    }

    private static Intent command(String action, String name, int position) {
        VideoCatalogsVideoListResponse video = new Gson().fromJson("{\"catalogueName\":\"Summer kurtis\"}", VideoCatalogsVideoListResponse.class);
        return new Intent().setAction(action).putExtra("DOWNLOAD_IMAGE_URL", Host.backend.url() + "img/" + name)
                .putExtra("DOWNLOAD_VIDEO_RESPONSE", video).putExtra("DOWNLOAD_IMAGE_POSITION", position);
    }

    private static VideoDownloaderData row(String name) {
        return VideoDownloaderDatabase.instance.videoDownloadDao().findByUrl(Host.backend.url() + "img/" + name);
    }

    private static int status(String name) {
        // -1 stands for "no row yet", a value that no wait in this class matches.
        return row(name) == null ? -1 : row(name).status;
    }
}
