/*
 * Helpers for the crm tests. row searches a list's laid-out rows for a text, scrolling as it goes;
 * service recovers the last recorded start intent for a service class; toast reads the text of the
 * latest toast.
 */
package jobs.crm;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import host.Host;

/** Finds rows in the area's lists, which need layout passes, and reads what a screen and its toasts show. */
final class Crm {

    private Crm() {
    }

    /** The row of the list whose text view shows the text, scrolling the list to each item in turn until one does. */
    static View row(Activity screen, androidx.recyclerview.widget.RecyclerView list, int textId, String text) {
        // Host.until runs at the start of each pass so that layout after the last scroll happens
        // before the rows are checked. Positions 0, 1 and so on are scrolled to, up to the item
        // count, and the loop throws when none has matched.
        for (int i = 0; Host.until(screen, () -> true) && i < list.getAdapter().getItemCount(); i++) {
            for (int j = 0; j < list.getChildCount(); j++) {
                TextView t = list.getChildAt(j).findViewById(textId);
                // contains rather than equals, so a row matches when its text includes the wanted
                // text; the first laid-out match wins.
                if (t != null && t.getText().toString().contains(text)) {
                    return list.getChildAt(j);
                }
            }
            list.scrollToPosition(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** The intent that the app started the service of the class with last, as Android would deliver it. */
    static android.content.Intent service(Class<?> type) {
        android.content.Intent last = null;
        // Drains every recorded service start and keeps the last one for the class, dropping the
        // others, so a second call for the same start finds none.
        for (android.content.Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            last = i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()) ? i : last;
        }
        if (last == null) {
            throw new AssertionError("no " + type.getSimpleName() + " was started");
        }
        return last;
    }

    /** The text of the last toast, a plain one or the app's grey one. */
    static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // The grey toast shows its text in a TextView set as its view, and a plain toast's text
        // comes from Robolectric's record. Throws if no toast was shown.
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }
}
