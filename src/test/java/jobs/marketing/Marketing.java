/*
 * Helpers the marketing tests share. They start the backend replacement and a signed-in session,
 * open the dashboard or its settings, and read what the screens leave behind: started share
 * intents, the latest toast, the rows of recycler lists and the entries of popup menus. serve has
 * to run before any screen opens, and dashboard and settings both build on it. whatsApp registers
 * a receiving activity in the package manager so that an image share can resolve to it. roots
 * reads every window's root view by reflection, and pick and row walk those view trees
 * depth-first.
 */
package jobs.marketing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AppSettingsActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import app.dashboard.click.MoreFragment;
import app.util.AppNavigation;
import host.Host;

/** The ways into the marketing screens, signed in as the seed's seller (dashboard, settings), and what they leave: shares, toasts, popup menus. */
final class Marketing {

    private Marketing() {
    }

    /** The dashboard's More, then Settings. */
    static AppSettingsActivity settings() {
        // dashboard already serves and opens the session, so settings needs no serve of its own.
        Activity dash = dashboard();
        Host.click(dash.findViewById(R.id.image_button_more));
        // The More click has to show the fragment first, because requireView throws while the
        // fragment has no view.
        Host.click(Host.fragment(dash, MoreFragment.class).requireView().findViewById(R.id.bar_button_settings));
        return Host.nextOf(AppSettingsActivity.class);
    }

    /** A new backend replacement, signed in as the seed's seller; its state. */
    static backend.State serve() {
        Host.serve();
        Host.session();
        return Host.backend.state;
    }

    /** The dashboard, signed in. */
    static Activity dashboard() {
        serve();
        // The first of the app's default intents is taken as the dashboard.
        return Host.start(AppNavigation.getDefaultIntents(RuntimeEnvironment.getApplication())[0]);
    }

    /** The rows of the list's adapter. */
    static int rows(Activity activity, int list) {
        androidx.recyclerview.widget.RecyclerView view = activity.findViewById(list);
        // A list whose adapter is not set yet counts as zero rows, so a caller polling for a count
        // never dereferences null.
        return view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    /** WhatsApp on the phone, as an app that takes shared images with a message. */
    static void whatsApp() throws Exception {
        ComponentName picker = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // addActivityIfNotPresent leaves a picker that is already registered alone, so calling
        // whatsApp twice in one test adds nothing twice.
        packages.addActivityIfNotPresent(picker);
        // The filter matches a multi-item send of any image type in the default category, which is
        // what an implicit share resolves against.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        packages.addIntentFilterForActivity(picker, filter);
        // Both storage permissions are granted, so the app's permission checks pass when it reads
        // and writes the shared image.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The share that the screen started for another app (an intent that names no class of the app), waited for. */
    static Intent sent(Activity screen) {
        // A one-element array lets the lambda, which cannot assign a local, carry the last polled
        // intent out.
        Intent[] next = new Intent[1];
        // Each poll takes the next started activity off the queue. Intents that name a component,
        // the app's own screens, are consumed and skipped, and the wait ends only at an intent
        // with no component, the implicit one meant for another app.
        if (!Host.until(screen, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() == null)) {
            // When the wait gives up, the test fails here instead of receiving null.
            throw new AssertionError("no share was started");
        }
        return next[0];
    }

    /** The root views of the windows that show (screens, dialogs, popups), as on a device. */
    @SuppressWarnings("unchecked")
    static java.util.List<View> roots() {
        try {
            // WindowManagerGlobal is a hidden framework class. Its mViews holds the root of every
            // added window, including dialogs and popups that no activity lists.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // The framework list is copied, so callers iterate a snapshot even if a click adds or
            // removes windows while they loop.
            return new java.util.ArrayList<>((java.util.List<View>) views.get(global.getMethod("getInstance").invoke(null)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picks the entry with the title from the popup menu that shows. */
    static void pick(String title) {
        // Windows are scanned in mViews order and only the first ListView in each is searched; the
        // first title match across all windows wins.
        for (View root : roots()) {
            android.widget.ListView list = list(root);
            // Putting list != null in the loop condition skips a window that has no ListView
            // without a separate branch.
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                // The item's string form is compared ignoring case, so the title "delete" matches
                // an item whose string is "Delete".
                if (title.equalsIgnoreCase(String.valueOf(list.getAdapter().getItem(i)))) {
                    // With a null view, performItemClick still calls the list's item click
                    // listener with the position and id, as a tap would.
                    list.performItemClick(null, i, list.getAdapter().getItemId(i));
                    Host.settle();
                    return;
                }
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /**
     * Depth-first, in child order: the view itself if it is a ListView, else the first ListView
     * found among its descendants, else null.
     */
    private static android.widget.ListView list(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the last toast the app showed. */
    static String toast() {
        // getLatestToast is null when no toast was shown, and then an empty text is returned
        // instead of throwing.
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // The cast expects the toast's view to be a TextView.
        return toast == null ? "" : ((TextView) toast.getView()).getText().toString();
    }

    /** The list row (a RecyclerView's child) under the root that shows the text. */
    static View row(View root, String text) {
        View row = rowOrNull(root, text);
        if (row == null) {
            throw new AssertionError("no row \"" + text + "\"");
        }
        return row;
    }

    /**
     * Recursion stops at a RecyclerView. There only its direct children, the rows, are tested and
     * none is descended into, so text nested deep in a row still returns the whole row.
     */
    private static View rowOrNull(View view, String text) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            View found = view instanceof androidx.recyclerview.widget.RecyclerView ? (Host.shows(child, text) ? child : null) : rowOrNull(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
