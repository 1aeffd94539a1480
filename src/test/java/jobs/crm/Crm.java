package jobs.crm;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import host.Host;

/** Finds rows in the area's lists, which need layout passes, and reads what a screen and its toasts show. */
final class Crm {

    private Crm() {
    }

    /** The row of the list whose text view shows the text, scrolling the list to each item in turn until one does. */
    static View row(Activity screen, androidx.recyclerview.widget.RecyclerView list, int textId, String text) {
        for (int i = 0; Host.until(screen, () -> true) && i < list.getAdapter().getItemCount(); i++) {
            for (int j = 0; j < list.getChildCount(); j++) {
                TextView t = list.getChildAt(j).findViewById(textId);
                if (t != null && t.getText().toString().contains(text)) {
                    return list.getChildAt(j);
                }
            }
            list.scrollToPosition(i);
        }
        throw new AssertionError("no row " + text + lists(list));
    }

    /** The text of the last toast, a plain one or the app's grey one. */
    static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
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
            throw new AssertionError("expected " + java.util.Arrays.toString(texts) + " on "
                    + screen.getClass().getSimpleName() + ", which shows " + Host.texts(screen) + lists(screen.getWindow().getDecorView()));
        }
    }

    /** The lists of the screen, with their items and rows, for a failure's message. */
    static String lists(View view) {
        String out = "";
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
            out += " [list " + (view.getId() > 0x7f000000 ? view.getResources().getResourceEntryName(view.getId()) : "") + " items="
                    + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount()) + " rows=" + list.getChildCount()
                    + " size=" + view.getWidth() + "x" + view.getHeight() + " shown=" + view.isShown();
            for (int i = 0; i < list.getChildCount(); i++) {
                out += " row" + i + "=" + list.getChildAt(i).getWidth() + "x" + list.getChildAt(i).getHeight();
            }
            for (android.view.ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
                out += " < " + p.getClass().getSimpleName() + " " + ((View) p).getWidth() + "x" + ((View) p).getHeight();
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
}
