/*
 * Drives push messages through FCMListenerService and checks what reaches the shadow
 * NotificationManager. The tests cover the posted notification's title, text and picture, and the
 * intents behind its tap, action button and swipe. push builds and starts the service, waits for
 * exactly one notification and returns it. last reads the intent a PendingIntent was made from.
 * RemindersTest and ScheduleTest reuse push, manager and last.
 */
package jobs.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.o1.shop.receivers.NotificationActionReceiver;
import com.o1.shop.receivers.NotificationDismissReceiver;
import com.o1.shop.services.gcm.FCMListenerService;
import com.o1.shop.ui.activity.StoreSetupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.util.NotificationHelper;
import host.Host;

/** A push message through the messaging service: the notification it posts, its tap, its action button and its swipe. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void serve() {
        Host.serve();
        Host.session();
        // clubbedNotifications is static and outlives a single test, so it is emptied here.
        // Entries left by an earlier test would break the size assertions.
        NotificationHelper.clubbedNotifications.clear();
    }

    /**
     * The extras of the starting intent are the push's data fields. Posting is waited for because
     * it happens after the service returns. Exactly one notification must exist, or the assertion
     * fails.
     */
    static Notification push(Intent extras) {
        Robolectric.buildService(FCMListenerService.class, extras).create().startCommand(0, 1);
        Host.waitFor(() -> manager().getActiveNotifications().length > 0);
        List<Notification> all = shadowOf(manager()).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Robolectric's PendingIntent shadow keeps the intents it was built from; the last one is the
     * one a tap would send.
     */
    static Intent last(PendingIntent pending) {
        Intent[] saved = shadowOf(pending).getSavedIntents();
        return saved[saved.length - 1];
    }

    @Test
    public void aPushWithAScreenCodeIsPostedWithItsImageAndItsTapOpensThatScreen() {
        // screenId 124 is the case that resolves to StoreSetupActivity, as the tap assertion below
        // shows.
        Notification n = push(new Intent().putExtra("notificationId", "7").putExtra("title", "New order")
                .putExtra("message", "Asha ordered 2 kurtis").putExtra("screenId", "124")
                .putExtra("imageUrl", Host.backend.url() + "img/kurti.png"));
        assertEquals("New order", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Asha ordered 2 kurtis", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // imageUrl points at the test server, so the picture extra is only present if the image
        // was fetched from it.
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        Intent tap = last(n.contentIntent);
        assertEquals(StoreSetupActivity.class.getName(), tap.getComponent().getClassName());
        // Host.start actually opens the tapped intent, to prove the screen starts, not only that
        // it is named.
        assertTrue(Host.start(tap) instanceof StoreSetupActivity);
    }

    @Test
    public void itsActionButtonClearsItAndOpensTheActionsScreen() {
        // The actions field "Details_124" yields one button: its title is the part before the
        // underscore, "Details". Its screen is 124, which opens StoreSetupActivity.
        Notification n = push(new Intent().putExtra("notificationId", "8").putExtra("title", "Set up your store")
                .putExtra("message", "Add your store details").putExtra("screenId", "100").putExtra("actions", "Details_124"));
        assertEquals("Details", String.valueOf(n.actions[0].title));
        // The receiver is called directly with the button's intent, just as the system would call
        // it on a tap.
        new NotificationActionReceiver().onReceive(RuntimeEnvironment.getApplication(), last(n.actions[0].actionIntent));
        assertEquals(0, manager().getActiveNotifications().length);
        assertEquals(0, NotificationHelper.clubbedNotifications.size());
        boolean opened = false;
        // Drains every started activity intent, because the receiver may start more than one. It
        // is enough that one of them is StoreSetupActivity.
        for (Intent next; (next = Host.nextIntent()) != null; ) {
            opened |= next.getComponent().getClassName().equals(StoreSetupActivity.class.getName());
        }
        assertTrue(opened);
    }

    @Test
    public void aSwipeForgetsIt() {
        Notification n = push(new Intent().putExtra("notificationId", "9").putExtra("title", "Tip")
                .putExtra("message", "Share a catalog today").putExtra("screenId", "124"));
        // The delete intent is what a swipe sends, and handling it must drop the notification from
        // the static list.
        new NotificationDismissReceiver().onReceive(RuntimeEnvironment.getApplication(), last(n.deleteIntent));
        assertEquals(0, NotificationHelper.clubbedNotifications.size());
    }

    @Test
    public void aFailedVersionCheckStillPostsIt() {
        // With the app row gone, the version check fails on the server, yet the notification is
        // still expected.
        Host.backend.state.data.remove("app"); // the version check answers with a server error
        Notification n = push(new Intent().putExtra("title", "Payout sent").putExtra("message", "Rs 500 is on its way")
                .putExtra("screenId", "124"));
        assertEquals("Payout sent", n.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aPushThatDoesNotParseIsDropped() {
        // screenId "store" is not a number, and the app drops that push without posting anything.
        Robolectric.buildService(FCMListenerService.class, new Intent().putExtra("title", "Broken")
                .putExtra("message", "x").putExtra("screenId", "store")).create().startCommand(0, 1);
        Host.settle();
        // A valid push follows, because push asserts exactly one notification. That count of one
        // proves the broken push posted nothing.
        Notification n = push(new Intent().putExtra("title", "Fine").putExtra("message", "y").putExtra("screenId", "124"));
        Host.settle();
        assertEquals(1, shadowOf(manager()).getAllNotifications().size());
        assertEquals("Fine", n.extras.getString(Notification.EXTRA_TITLE));
    }
}
