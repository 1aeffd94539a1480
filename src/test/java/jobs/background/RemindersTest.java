/*
 * Checks the two notifications the app posts without a push. The abandoned-cart job service,
 * started with the job dispatcher's execute action, posts notification 563, which opens the cart.
 * AlarmReceiver posts the share-product text, which opens the inventory screen with an upload
 * action, on a channel the app has created. PushTest's manager and last helpers read the results.
 */
package jobs.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.o1.dash101.R;
import com.o1.shop.receivers.AlarmReceiver;
import com.o1.shop.services.AbandonCartJobService;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.util.AppPreferences;
import host.Host;

/** The reminders that the app posts by itself: the abandoned cart job's and the alarm's. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    @Before
    public void serve() {
        Host.serve();
        Host.session();
    }

    @Test
    public void theAbandonedCartJobPostsAReminderThatOpensTheCart() {
        // The service is started with the job dispatcher's execute action, as the dispatcher would
        // start it.
        Robolectric.buildService(AbandonCartJobService.class, new Intent("com.firebase.jobdispatcher.ACTION_EXECUTE"))
                .create().startCommand(0, 1);
        // Both conditions are awaited together. The notification appears and the display time is
        // stored in preferences, and either may come last.
        assertTrue(Host.waitFor(() -> shadowOf(PushTest.manager()).getNotification(563) != null
                && AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences
                .getLong("ABANDON_CART_NOTIFICATION_DISPLAY_TIMINGS", 0) > 0));
        Notification n = shadowOf(PushTest.manager()).getNotification(563);
        // Only a non-empty title is checked, since the title text is the app's own.
        assertTrue(n.extras.getString(Notification.EXTRA_TITLE).length() > 0);
        assertEquals(CartDetailActivity.class.getName(), PushTest.last(n.contentIntent).getComponent().getClassName());
    }

    @Test
    public void theAlarmPostsAReminderThatOpensTheInventory() {
        // An empty intent is enough, because the receiver needs no extras to post its reminder.
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        List<Notification> all = shadowOf(PushTest.manager()).getAllNotifications();
        assertEquals(1, all.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_product_notification),
                String.valueOf(all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent tap = PushTest.last(all.get(0).contentIntent);
        // The tap's intent carries the upload_from_notification action, and starting it must give
        // StoreInventoryManagementActivity.
        assertEquals("upload_from_notification", tap.getAction());
        assertTrue(Host.start(tap) instanceof StoreInventoryManagementActivity);
    }

    @Test
    public void theAlarmsReminderGoesToAChannelOfTheApp() {
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        // Reads the first posted notification; the alarm posts only one, as the test above shows.
        Notification n = shadowOf(PushTest.manager()).getAllNotifications().get(0);
        // Android 8 and later show no notification whose channel the app has not created.
        assertNotNull(n.getChannelId());
        assertNotNull(PushTest.manager().getNotificationChannel(n.getChannelId()));
    }
}
