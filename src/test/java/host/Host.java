/*
 * Test host helpers that keep two pieces of static state across tests: the running backend and the
 * screens opened so far. serve() must run first, since session() and SignIn read backend.state,
 * and it also closes every screen left from earlier runs. Screens are opened from intents the app
 * queued: each poll of Robolectric's started-activity queue consumes one intent. Three ways of
 * waiting exist: settle idles briefly without a condition, waitFor idles until a condition holds,
 * and until also advances the looper's clock and lays the screen out on every pass.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melvevia.client.AppClient;
import com.o1.shop.ui.activity.DeepLinkHandlerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * The host's part, shared by the start command and the tests: it starts the backend replacement and points the app's
 * server setting at it, opens screens the way Android would (Robolectric's activity controller), follows the screen
 * the app starts next, waits for the app's calls to come back, and reads what a screen shows. It creates no app class
 * itself but the screens that Android would create.
 */
public final class Host {

    /**
     * Static, so it outlives a test in the same JVM until the next serve() shuts it down.
     */
    public static Backend backend;

    /** The screens that start opened, which the next serve() closes. */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    private Host() {
    }

    /** A new backend replacement with the seed's state, the app's server setting pointed at it. */
    public static Backend serve() {
        // An earlier test's screens would stay resumed (a finished one too) and subscribed to the app's bus, and their
        // later calls, with that test's token, would reach this backend: they are closed as Android closes them, each
        // on its own. Robolectric dropped, with that test's state, the receiver that BaseActivity.onDestroy drops.
        for (ActivityController<? extends Activity> screen : screens) {
            // Exceptions are swallowed: a screen that cannot go through pause, stop and destroy is
            // still dropped by the clear below.
            try {
                if (screen.get() instanceof app.ui.listeners.BaseActivity) {
                    ((app.ui.listeners.BaseActivity) screen.get()).receiverRegistered = false;
                }
                screen.pause().stop().destroy();
            } catch (Exception ignored) {
            }
        }
        screens.clear();
        // Null only before the first serve(); afterwards the old backend is shut down before the
        // new one starts.
        if (backend != null) {
            backend.shutdown();
        }
        backend = Backend.start();
        // Each test starts the app afresh, as a new process would: the app's preference holders bind to this run's
        // Application instead of keeping an earlier test's.
        app.util.AppPreferences.defaultInstance = null;
        app.util.AppPreferences.guestInstance = null;
        app.util.AppPreferences.gcmInstance = null;
        app.util.AppPreferences.superPreferencesInstance = null;
        app.api.callbacks.PreferencesProvider.instance = null;
        // The override takes the new backend's URL and the client is rebuilt right after, the same
        // pair AppClientServerTest resets in its tearDown.
        AppClient.serverOverride = backend.url();
        AppClient.resetApiClient();
        return backend;
    }

    /**
     * A signed-in session of the seed's seller (user 1, store 1), kept where the app's sign-in keeps it, with a token
     * that the backend replacement handed out: for the tests of jobs behind sign-in (sign-in has its own test).
     */
    public static void session() {
        // Needs serve() first: the token comes from the running backend's state for user 1, and
        // the store's web URL is read from its stores table, so the seed must hold store 1 with a
        // domain.
        String token = backend.state.newToken(1L);
        // commit() writes synchronously, so the session is stored before the caller opens a
        // screen.
        app.util.AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("auth", token).putLong("userId", 1L).putLong("storeId", 1L)
                .putString("userName", "Asha Verma").putString("userPhone", SignIn.SELLER_PHONE)
                .putString("storeweburl", backend.state.find("stores", "storeId", 1L).get("domain").getAsString()).commit();
    }

    /** Opens the manifest's launcher screen, as Android does on a tap of the app's icon. */
    public static Activity launch() {
        // The launcher is resolved from the manifest, so this follows whichever screen the app
        // declares rather than a fixed class.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Creates, starts and resumes the screen the intent names, and lets its first calls come back. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // The intent must name a component: next() and nextPassingOver only hand over intents
            // that do.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, post-create, resume and visible, as Android does for a
            // new screen.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            // Kept so that the next serve() can close it.
            screens.add(screen);
            Activity activity = screen.get();
            // Lets the screen's first posted work and server calls run before the caller looks at
            // it.
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            // A missing class is a test setup error, rethrown unchecked so callers need not
            // declare it.
            throw new IllegalStateException(e);
        }
    }

    /** The next screen the app asked Android to start, or null when there is none. */
    public static Intent nextIntent() {
        settle();
        // getNextStartedActivity consumes the intent: a second call returns the one after it, or
        // null.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the next screen the app started, waiting for it up to 10 s; null when none came. */
    public static Activity next() {
        // One-element array so the lambda can hand back the intent it took.
        Intent[] found = new Intent[1];
        // An intent that names no class of the app (a browser or share sheet) goes to another app: it is passed over.
        waitFor(() -> (found[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && found[0].getComponent() != null);
        // After 10 s without a match, found[0] holds the last intent polled, which is either null
        // or one for another app; both give null.
        return found[0] == null || found[0].getComponent() == null ? null : start(found[0]);
    }

    /** Follows started screens until one of the given class opens (up to 10 screens); fails when none does. */
    public static <T extends Activity> T nextOf(Class<T> type) {
        // Up to 10 hops, e.g. launcher, then a splash screen, then the start screen. Screens on
        // the way are opened and kept for serve() to close, not skipped.
        for (int i = 0; i < 10; i++) {
            Activity a = next();
            // next() gives null after 10 s without a screen, which ends the search early.
            if (a == null) {
                break;
            }
            if (type.isInstance(a)) {
                return type.cast(a);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " was started");
    }

    /** Opens a screen code the way a link into the app does, through DeepLinkHandlerActivity. */
    public static <T extends Activity> T link(int code, Class<T> type) {
        // The screen code goes into the query as screen-<code>, e.g. code 12 gives ...?screen-12.
        // The class is set explicitly so that start() can load it.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/app?screen-" + code))
                .setClass(RuntimeEnvironment.getApplication(), DeepLinkHandlerActivity.class));
        // The handler screen returned by start is not used; only the screens it starts are
        // searched.
        return nextPassingOver(type);
    }

    /** Opens the next screen of the type that the app started, passing over the others without opening them. */
    public static <T extends Activity> T nextPassingOver(Class<T> type) {
        Intent[] next = new Intent[1];
        // until runs with no screen, so nothing is laid out. Each pass waits up to 10 s afresh, so
        // the search ends only after 10 s with no new intent. Intents that do not match are
        // consumed and never opened.
        while (until(null, () -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null)) {
            // Compared by class name, so a subclass of type does not match, unlike nextOf, which
            // uses isInstance.
            if (next[0].getComponent() != null && type.getName().equals(next[0].getComponent().getClassName())) {
                return type.cast(start(next[0]));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " was started");
    }

    /**
     * Runs the looper with its clock moving on, and lays the screen out (lists and pagers need it), until the condition
     * holds (up to 10 s).
     */
    public static boolean until(Activity screen, BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Moves the looper's clock on by 50 ms on every pass, so delayed posts come due here;
            // settle and waitFor only run what is already due.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (screen != null) {
                View root = screen.getWindow().getDecorView();
                // The decor view is measured and laid out at an exact 480×1600 on every pass, so
                // list and pager children that arrived since the last pass get laid out before the
                // check.
                root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 480, 1600);
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            // Sleeping lets background work such as server calls progress; at 30 ms a pass, 10 s
            // allow at most about 330 passes.
            sleep(30);
        }
        return false;
    }

    /** Waits until the screen shows every text (laid out as until does); fails with what it shows otherwise. */
    public static void assertShows(Activity screen, String... texts) {
        // All texts must show on the same pass. shows matches by substring, so "Asha" is also
        // found in "Asha Verma".
        if (!until(screen, () -> Arrays.stream(texts).allMatch(text -> shows(screen, text)))) {
            throw new AssertionError("expected " + Arrays.toString(texts) + " on " + screen.getClass().getSimpleName()
                    + ", which shows " + texts(screen));
        }
    }

    /** Runs the main looper while calls to the server are in flight, a short while. */
    public static void settle() {
        // Six rounds of idling with 25 ms sleeps, about 150 ms, then one last idle for what
        // arrived during the final sleep. No condition is checked, so slower calls need waitFor or
        // until.
        for (int i = 0; i < 6; i++) {
            ShadowLooper.idleMainLooper();
            sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds, up to 10 s; returns whether it held. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Runs only what is already due; the clock is not advanced, unlike in until.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(20);
        }
        return false;
    }

    /** Clicks a view and lets what it started settle. */
    public static void click(View view) {
        view.performClick();
        settle();
    }

    /** Clicks the view showing the text, or the nearest clickable view holding it. */
    public static void click(Activity screen, String text) {
        // find needs the whole trimmed text to be equal, unlike shows, which matches substrings.
        View view = find(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(screen));
        }
        // Climbs parents until one has a click listener; when none has one, the topmost view
        // reached is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The visible TextView that shows just the text, or null. */
    public static TextView find(View root, String text) {
        // A hidden view hides its whole subtree. Children are searched depth-first in order, and
        // the first match wins.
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

    /** Answers the camera that the screen asked for with a small picture, and waits until the screen closes. */
    public static void photo(Activity camera) {
        // The capture must be the next intent in the queue, so the screen must have started
        // nothing else before the camera.
        Intent capture = nextIntent();
        if (capture == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction())) {
            throw new AssertionError("no camera was asked for, but " + capture);
        }
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // An 80×60 PNG is written in memory and registered at the EXTRA_OUTPUT Uri, where the
        // screen reads it through the content resolver.
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        Shadows.shadowOf(camera.getContentResolver()).registerInputStream(
                (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new ByteArrayInputStream(picture.toByteArray()));
        // The data intent is null because the screen reads the picture from the output Uri, not
        // from the intent.
        Shadows.shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        // until with no screen does no layout; the camera screen must be finishing within 10 s.
        if (!until(null, camera::isFinishing)) {
            throw new AssertionError(camera.getClass().getSimpleName() + " stayed open after the photo");
        }
    }

    /** Hands the result that the child screen set back to the screen that started it for a result. */
    public static void returnResult(Activity parent, Activity child) {
        // The child's own intent identifies the request, and the shadow matches it to the earlier
        // startActivityForResult to find the request code.
        Shadows.shadowOf(parent).receiveResult(child.getIntent(), Shadows.shadowOf(child).getResultCode(),
                Shadows.shadowOf(child).getResultIntent());
        settle();
    }

    /** The texts that the screen shows: every visible TextView (buttons and fields too), in layout order. */
    public static List<String> texts(Activity activity) {
        // The order is depth-first over the decor view, the same walk that find uses.
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts that the view shows, as texts(activity) for a part of a screen (a fragment, a list row, a dialog). */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** Whether the screen shows the text in a visible TextView. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Whether the view shows the text in a visible TextView. */
    public static boolean shows(View root, String text) {
        for (String t : texts(root)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view drops its whole subtree, as in find.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank or whitespace-only texts are left out and the rest are trimmed, so neither
            // shows nor assertShows ever compares padding.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into a PNG file (Robolectric's native graphics). */
    public static void png(Activity activity, File file) {
        View root = activity.getWindow().getDecorView();
        // A screen not yet laid out has zero size, so 480×800 is used instead; until lays screens
        // out at 480×1600.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file must have a parent folder, since getParentFile() is null for a bare name.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fragment of the screen's support fragment manager with the given class, or null. */
    public static <T> T fragment(Activity activity, Class<T> type) {
        // The screen must be a FragmentActivity. Only fragments of its support manager are
        // searched, not their child fragments.
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for code further up; the sleep itself just ends early.
            Thread.currentThread().interrupt();
        }
    }
}
