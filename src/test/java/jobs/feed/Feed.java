package jobs.feed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.o1.shop.ui.activity.ResellerJunctionActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;

import org.robolectric.RuntimeEnvironment;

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
        Host.waitFor(() -> Host.shows(feed, "Cotton Kurtas"));
        return feed;
    }

    /** The visible view showing exactly the text, or null. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that shows the text. */
    static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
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
        View view = withId(activity.getWindow().getDecorView(), id);
        if (view == null) {
            throw new AssertionError("no clickable view " + activity.getResources().getResourceEntryName(id));
        }
        Host.click(view);
    }

    private static View withId(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    /** Clicks the view showing the text, or the nearest clickable view holding it. */
    static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + Host.texts(activity));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        Host.click(view);
    }
}
