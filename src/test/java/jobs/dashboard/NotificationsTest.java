/*
 * Opens the notification list through the class found for screen code 199 and checks that it is
 * NotificationActivity. It then checks that the list holds the backend's two seeded notifications,
 * newest first, and that tapping the first one starts the settings screen.
 */
package jobs.dashboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.factory.ShopUtilsKt;
import app.ui.listeners.BaseActivity;
import host.Host;

/** The notification list (screen code 199): the seller's notifications from the server, newest first; a tap opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void listsNewestFirstAndOpensTheScreenOfItsCode() {
        Host.serve();
        Host.session();
        Intent intent = BaseActivity.createNotificationIntent(RuntimeEnvironment.getApplication(),
                ShopUtilsKt.findClassByCode(199), 199, "");
        Activity list = Host.start(intent);
        assertEquals(NotificationActivity.class, list.getClass());
        RecyclerView rows = list.findViewById(R.id.listNotification);
        Host.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        // The adapter's count is used, not the laid-out rows, so rows beyond the screen are
        // counted too.
        assertEquals(2, rows.getAdapter().getItemCount());
        TextView first = rows.getChildAt(0).findViewById(R.id.notificationTitle);
        assertEquals("Complete your settings", first.getText().toString());
        Host.click(rows.getChildAt(0));
        // The first notification's screen code leads to the settings screen.
        assertEquals(AppSettingsActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }
}
