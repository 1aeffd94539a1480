package jobs.marketing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.DeepLinkHandlerActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.dashboard.click.MoreFragment;
import app.util.AppNavigation;
import host.Host;

/** The ways into the marketing screens, signed in as the seed's seller: settings, and screen codes through links. */
final class Marketing {

    private Marketing() {
    }

    /** The dashboard's More, then Settings. */
    static AppSettingsActivity settings() {
        Activity dash = dashboard();
        Host.click(dash.findViewById(R.id.image_button_more));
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
        return Host.start(AppNavigation.getDefaultIntents(RuntimeEnvironment.getApplication())[0]);
    }

    /** The rows of the list's adapter. */
    static int rows(Activity activity, int list) {
        androidx.recyclerview.widget.RecyclerView view = activity.findViewById(list);
        return view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    /** A screen code opened the way a link into the app opens it, through DeepLinkHandlerActivity. */
    static <T extends Activity> T open(int code, Class<T> type) {
        Host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/app?screen-" + code))
                .setClass(RuntimeEnvironment.getApplication(), DeepLinkHandlerActivity.class));
        return Host.nextOf(type);
    }

    /** Runs the main looper with its clock moving on (so animations and posted work run) and lays its windows out until the condition holds, about 5 s at most. */
    static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // A layout pass of each window, which the paused looper doesn't always run for lists.
            for (View root : roots()) {
                if (root.getWidth() > 0) {
                    force(root);
                    root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
                    root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
                }
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    private static void force(View view) {
        view.forceLayout();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            force(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The root views of the windows that show (screens, dialogs, popups), as on a device. */
    @SuppressWarnings("unchecked")
    static java.util.List<View> roots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new java.util.ArrayList<>((java.util.List<View>) views.get(global.getMethod("getInstance").invoke(null)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picks the entry with the title from the popup menu that shows. */
    static void pick(String title) {
        for (View root : roots()) {
            android.widget.ListView list = list(root);
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                if (title.equalsIgnoreCase(String.valueOf(list.getAdapter().getItem(i)))) {
                    list.performItemClick(null, i, list.getAdapter().getItemId(i));
                    Host.settle();
                    return;
                }
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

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
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView()).getText().toString();
    }

    /** The visible text view under the root whose text holds the text, or null. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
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

    /** The list row (a RecyclerView's child) under the root that shows the text. */
    static View row(View root, String text) {
        View view = find(root, text);
        while (view != null && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("no row \"" + text + "\"");
        }
        return view;
    }
}
