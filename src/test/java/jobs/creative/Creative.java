/*
 * Shared steps for the creative-tool tests. signIn starts the backend replacement and a session,
 * then copies the seeded store's name, phone and domain into the app's preferences. menu goes
 * through the junction screen to the feed and opens its drawer, and fromMenu taps a drawer entry
 * and returns the screen it starts. signIn has to run before menu, because the feed needs the
 * session and the served state.
 */
package jobs.creative;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.ResellerJunctionActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ui.listeners.BaseActivity;
import app.util.AppPreferences;
import host.Host;

/** The creative tools' ways in, signed in as the seed's seller, and a wait that lets lists lay out. */
final class Creative {

    private Creative() {
    }

    /** The backend replacement with the seed's state, signed in as its seller, with the store's details kept as sign-in keeps them. */
    static void signIn() {
        Host.serve();
        Host.session();
        // Store 1 must exist in the seed and carry storeName, storePhone and domain, or the gets
        // below throw.
        JsonObject store = Host.backend.state.find("stores", "storeId", 1);
        // commit writes the keys synchronously, so a screen started right after already reads
        // them.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("storename", store.get("storeName").getAsString())
                .putString("storephone", store.get("storePhone").getAsString())
                .putString("storeweburl", "https://" + store.get("domain").getAsString()).commit();
    }

    /** The reseller feed (screen code 186 through the junction screen), its side menu open. */
    static MainFeedActivity menu() {
        Host.start(BaseActivity.createNotificationIntent(RuntimeEnvironment.getApplication(),
                ResellerJunctionActivity.class, 186, ""));
        MainFeedActivity feed = Host.nextOf(MainFeedActivity.class);
        ((DrawerLayout) feed.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        return feed;
    }

    /** The screen that the side menu's entry opens. */
    static <T extends Activity> T fromMenu(MainFeedActivity feed, int entry, Class<T> type) {
        Host.click(feed.findViewById(entry));
        return Host.nextOf(type);
    }

    /** Host.waitFor with the clock moved on, so that lists get their layout passes. */
    static boolean waitFor(BooleanSupplier condition) {
        return Host.waitFor(() -> {
            // Each poll moves the main looper 20 ms on first, so layout passes and posted work run
            // before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** The texts that the list's laid-out rows show in the view with the id. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Only children laid out now are read, not every adapter item, and rows without a TextView
        // under the id are skipped, so the result can be shorter than the child count.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            }
        }
        return out;
    }
}
