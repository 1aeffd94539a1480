package jobs.earnings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.o1.shop.ui.activity.DeepLinkHandlerActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import host.Host;

/** Opens a screen code the way a link into the app does: through DeepLinkHandlerActivity. */
final class Open {

    private Open() {
    }

    /** Follows what the link handler starts (the dashboard beneath it is not opened) to the screen of the type. */
    static <T extends Activity> T screen(int code, Class<T> type) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/app?screen-" + code))
                .setClass(RuntimeEnvironment.getApplication(), DeepLinkHandlerActivity.class);
        Host.start(link);
        return next(type);
    }

    /** Opens the next screen of the type that the app started, passing over the others. */
    static <T extends Activity> T next(Class<T> type) {
        Intent[] next = new Intent[1];
        while (until(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null)) {
            if (type.getName().equals(next[0].getComponent().getClassName())) {
                return type.cast(Host.start(next[0]));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " was started");
    }

    /**
     * Runs the main looper, moving its clock on so that layout passes and posted work run, until the condition holds
     * (about 5 s at most).
     */
    static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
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

    static String lists(android.view.View view) {
        String out = "";
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) view;
            out += " [list " + view.getResources().getResourceEntryName(view.getId()) + " items="
                    + (rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()) + " children=" + rv.getChildCount()
                    + " size=" + view.getWidth() + "x" + view.getHeight() + " shown=" + view.isShown()
                    + " lm=" + rv.getLayoutManager() + " attached=" + rv.isAttachedToWindow() + " req=" + rv.isLayoutRequested();
            for (android.view.ViewParent p = view.getParent(); p instanceof android.view.View; p = p.getParent()) {
                android.view.View v = (android.view.View) p;
                out += " < " + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight()
                        + (v.isLayoutRequested() ? " req" : "");
            }
            out += "]";
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out += lists(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        return out;
    }

    /** Waits until the screen shows every text, laying it out again each time; fails with what it shows otherwise. */
    static void shows(Activity screen, String... texts) {
        BooleanSupplier all = () -> {
            View root = screen.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
            for (String text : texts) {
                if (!Host.shows(screen, text)) {
                    return false;
                }
            }
            return true;
        };
        if (!until(all)) {
            throw new AssertionError("expected " + java.util.Arrays.toString(texts) + " on "
                    + screen.getClass().getSimpleName() + ", which shows " + Host.texts(screen)
                    + lists(screen.getWindow().getDecorView()));
        }
    }
}
