/*
 * Holds shared entry points for the feed tests. Each starts the server state and the session, then
 * opens a screen through a notification intent to the junction screen and waits for the screen it
 * starts. catalog adds storage permissions and a cleared FileProvider root cache, product builds
 * on catalog, and sent drains started intents until a share intent appears. row, clickId and
 * withId find views in a screen's tree by text or by id.
 */
package jobs.feed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;
import com.o1.shop.ui.activity.ResellerJunctionActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;
import com.o1.shop.ui.product.ProductListActivity;
import com.o1.shop.ui.productDetails.ProductDetailsActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.ui.listeners.BaseActivity;
import host.Host;

/** The feed's way in, signed in: a notification's screen code through the junction screen, as the app joins it. */
final class Feed {

    /** A screen tall enough that a few feed rows, each taller than a phone's screen, are all laid out. */
    static final String TALL = "w400dp-h8000dp";

    private Feed() {
    }

    /** The junction screen opened for a screen code and its info; the screen it started, of the given class. */
    static <T extends Activity> T open(int screenId, String info, Class<T> type) {
        // The intent targets the junction screen with the screen code and info; nextOf then takes
        // the screen it started, of the requested class.
        Intent intent = BaseActivity.createNotificationIntent(RuntimeEnvironment.getApplication(),
                ResellerJunctionActivity.class, screenId, info);
        Host.start(intent);
        return Host.nextOf(type);
    }

    /** The feed screen (screen code 186, the reseller feed), its first page shown. */
    static MainFeedActivity feed() {
        Host.serve();
        Host.session();
        MainFeedActivity feed = open(186, "", MainFeedActivity.class);
        // The wait's result is not asserted here; callers check what they need.
        Host.waitFor(() -> Host.shows(feed, "Cotton Kurtas"));
        return feed;
    }

    /** The catalog page of catalog 101, its products shown, storage allowed (sharing saves the images first). */
    static ProductListActivity catalog() {
        try {
            // As in a new process: no file roots kept from an earlier test's files folder.
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test at once.
            throw new IllegalStateException(e);
        }
        Host.serve();
        Host.session();
        // Both storage permissions are granted so the share step can save the images before
        // sending.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProductListActivity catalog = open(504, "{\"catalogueId\": 101}", ProductListActivity.class);
        Host.waitFor(() -> Host.shows(catalog, "Blue Cotton Kurta"));
        return catalog;
    }

    /** The details of product 201, opened from its row on the catalog page. */
    static ProductDetailsActivity product() {
        ProductListActivity catalog = catalog();
        Host.click(catalog, "Blue Cotton Kurta");
        ProductDetailsActivity product = Host.nextOf(ProductDetailsActivity.class);
        // Waits for the price, the last part of the page to load, before returning.
        Host.waitFor(() -> Host.shows(product, "499"));
        return product;
    }

    /** The share intent (to an app, or the chooser) that the share screen started, after it fetched share tracking ids. */
    static Intent sent(ReactFeedActivity share) {
        // A one-element array lets the lambda store the intent it finds.
        Intent[] sent = new Intent[1];
        Host.waitFor(() -> {
            // Each poll takes the next started intent off the queue, so intents that are not a
            // send or a chooser are dropped. The wait ends at the first match.
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && (Intent.ACTION_SEND.equals(next.getAction()) || Intent.ACTION_SEND_MULTIPLE.equals(next.getAction())
                    || Intent.ACTION_CHOOSER.equals(next.getAction()))) {
                sent[0] = next;
            }
            return sent[0] != null;
        });
        assertNotNull(Host.texts(share).toString(), sent[0]);
        // Share tracking ids for user 1 must be in the state once the share screen has sent.
        assertFalse(Host.backend.state.rows("shareTrackingIds", r -> r.get("userId").getAsLong() == 1).isEmpty());
        return sent[0];
    }

    /** The list row (a RecyclerView's child) that shows the text. */
    static View row(Activity activity, String text) {
        View view = Host.find(activity.getWindow().getDecorView(), text);
        // Climbs parents until one is a RecyclerView; the view directly under it is the row. A
        // parent that is not a View, above the decor view, ends the climb with null.
        while (view != null && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("no row \"" + text + "\" in " + Host.texts(activity));
        }
        return view;
    }

    /** Clicks the first view with the id that takes clicks (list rows share their layouts' ids). */
    static void clickId(Activity activity, int id) {
        // The search starts at the decor view, so dialogs of the screen are not searched.
        View view = withId(activity.getWindow().getDecorView(), id);
        if (view == null) {
            throw new AssertionError("no clickable view " + activity.getResources().getResourceEntryName(id));
        }
        Host.click(view);
    }

    private static View withId(View root, int id) {
        // A view that is invisible or gone is skipped along with its whole subtree.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Both the id and a click listener must match, so a non-clickable view sharing the id is
        // passed over. The first clickable one in tree order wins.
        if (root.getId() == id && root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withId(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
