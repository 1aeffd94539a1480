/*
 * Adds one notification with screen code 100 to the backend before signing in, then opens the
 * notification list through the class found for code 199. It checks that the new notification
 * comes first and that every row laid out has an icon.
 */
package jobs.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.factory.ShopUtilsKt;
import app.ui.listeners.BaseActivity;
import host.Host;

/** The notification list (screen code 199): a notification of a screen code paired with a tab (100, new orders) shows its row and an icon. */
@RunWith(RobolectricTestRunner.class)
public class NotificationIconTest {

    @Test
    public void aNotificationOfATabsCodeShowsAnIcon() {
        Host.serve();
        JsonObject order = new JsonObject();
        // The backend's next id, as a string like every other field of this row.
        order.addProperty("notificationId", String.valueOf(Host.backend.state.nextId()));
        order.addProperty("userId", "1");
        order.addProperty("title", "You have a new order");
        order.addProperty("gcmText", "Approve it to ship today");
        order.addProperty("screenId", "100");
        // Stamped now in milliseconds, so it is the newest notification and expected first.
        order.addProperty("time_stamp", String.valueOf(System.currentTimeMillis()));
        Host.backend.state.add("notifications", order);
        Host.session();
        Activity list = Host.start(BaseActivity.createNotificationIntent(RuntimeEnvironment.getApplication(),
                ShopUtilsKt.findClassByCode(199), 199, ""));
        RecyclerView rows = list.findViewById(R.id.listNotification);
        // The wait's result is not asserted; if nothing loads, the row checks below fail instead.
        Host.until(list, () -> rows.getAdapter() != null && rows.getChildCount() > 0);
        assertEquals("You have a new order", ((TextView) rows.getChildAt(0).findViewById(R.id.notificationTitle)).getText().toString());
        // Every row laid out is checked, not only the new one.
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertNotNull(((ImageView) rows.getChildAt(i).findViewById(R.id.notificationIcon)).getDrawable());
        }
    }
}
