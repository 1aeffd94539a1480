package jobs.help;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;



import java.util.function.BooleanSupplier;

import host.Host;

/** Waits for the texts of help and ratings screens, and clicks a text. */
final class Help {

    private Help() {
    }

    /** Waits until the screen shows every text; fails with what it shows otherwise. */
    static void shows(Activity screen, String... texts) {
        BooleanSupplier all = () -> {
            for (String text : texts) {
                if (!Host.shows(screen, text)) {
                    return false;
                }
            }
            return true;
        };
        if (!Host.until(screen, all)) {
            throw new AssertionError("expected " + String.join(", ", texts) + " in " + Host.texts(screen));
        }
    }

    /** Clicks the view showing the text, or the nearest clickable view holding it. */
    static void click(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + Host.texts(screen));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        Host.click(view);
    }

    private static TextView find(View root, String text) {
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
}
