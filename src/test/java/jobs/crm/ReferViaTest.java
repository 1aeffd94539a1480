/*
 * Covers the refer-via screen opened by code 161. It checks the referred friends from the server,
 * a share to the com.whatsapp package carrying the store's code, and two referral code attempts.
 * The unknown code must raise a failure dialog and store nothing, while the known code must store
 * the referrer and change the screen. The dialogShows and collect helpers read every text inside
 * the latest dialog.
 */
package jobs.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ReferViaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/** Refer a friend (codes 161/162): the friends referred from the server, a share through the chosen app, a referral availed. */
@RunWith(RobolectricTestRunner.class)
public class ReferViaTest {

    @Test
    public void listsTheReferredFriendsSharesAndAvailsAReferral() {
        Host.serve();
        Host.session();
        ReferViaActivity screen = Host.link(161, ReferViaActivity.class);
        Host.assertShows(screen, "Sunita Das", "Been referred?");

        // The share is an ACTION_SEND aimed at a single package, with the store's own code inside
        // its text.
        Host.click(screen.findViewById(R.id.share_whats_app));
        Intent share = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("ASHA25"));

        EditText code = screen.findViewById(R.id.submitRefCode);
        // An unknown code is refused and gives a dialog, not a toast.
        code.setText("NOPE99");
        Host.click(screen.findViewById(R.id.submitButton));
        assertTrue(Host.until(screen, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // The failure message appends every text on the screen and the dialog, so a failed match
        // shows what was actually displayed.
        assertTrue(Host.texts(screen).toString() + ShadowDialog.getLatestDialog(), dialogShows("Failed to verify the referral code"));
        // ownCode is read after the refusal to prove no referrerCode was written.
        assertFalse(ReferralTest.ownCode().has("referrerCode"));

        code.setText("MEERA50");
        Host.click(screen.findViewById(R.id.submitButton));
        // A known code is accepted through a toast, and the backend then holds it as the referrer.
        assertTrue(Host.until(screen, () -> "Successfully availed the referral code".equals(Crm.toast())));
        assertEquals("MEERA50", ReferralTest.ownCode().get("referrerCode").getAsString());
        Host.assertShows(screen, "Congratulations", "You were referred with MEERA50");
    }

    /**
     * Matches whole texts only, so "Failed to verify" alone would not match. The latest dialog
     * must exist, which is why callers first wait for one to be showing.
     */
    static boolean dialogShows(String text) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out.contains(text);
    }

    /**
     * Walks the view tree depth-first, parent before children. Buttons and EditTexts are TextViews
     * too, so their texts are collected as well.
     */
    static void collect(android.view.View v, java.util.List<String> out) {
        if (v instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
