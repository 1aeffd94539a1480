package jobs.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.factory.ShopUtilsKt;
import app.ui.listeners.BaseActivity;
import app.util.AppNavigation;

import com.o1.shop.ui.activity.StoreInventoryManagementActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import host.Host;

/** The ways the signed-in seller reaches the store's screens: the dashboard, and the screen codes of notifications. */
final class Screens {

    private Screens() {
    }

    /** A new server, and the seed's seller signed in. */
    static void signIn() {
        Host.serve();
        Host.session();
    }

    static Activity dashboard() {
        return Host.start(AppNavigation.getDashboardIntent(RuntimeEnvironment.getApplication()));
    }

    /** The screen a notification with this screen code opens. */
    static Activity code(int screenCode) {
        return Host.start(BaseActivity.createNotificationIntent(RuntimeEnvironment.getApplication(),
                ShopUtilsKt.findClassByCode(screenCode), screenCode, ""));
    }

    /** As Host.waitFor, with the clock moving on so that the screens lay their lists out. */
    static boolean waitFor(BooleanSupplier condition) {
        return Host.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** The item of the list whose text view shows the text, the list scrolled on until it shows; null when none. */
    static View row(RecyclerView list, int textId, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            waitFor(() -> !list.isLayoutRequested());
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView view = list.getChildAt(i).findViewById(textId);
                if (view != null && text.contentEquals(view.getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The text of the last toast (the app's toasts are grey text views). */
    static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : ((android.widget.TextView) toast.getView()).getText().toString();
    }

    static StoreInventoryManagementActivity inventory() {
        return (StoreInventoryManagementActivity) code(113);
    }
}
