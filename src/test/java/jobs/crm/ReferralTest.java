/*
 * Tests two referral screens against the same backend row, referralCodes for store 1. Refer & Earn
 * is reached through the main feed's side drawer, and the referral programme through the
 * dashboard's More tab. Each test shows the store's code, refuses an unknown code and stores a
 * known one as referrerCode. One test recreates the programme screen with the apply form open, to
 * check that the form survives and still submits. The shownDialog helper reads the titles of the
 * referral dialog fragments.
 */
package jobs.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.ResellerJunctionActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;
import com.o1.shop.ui.referAndEarn.ReferAndEarnActivity;
import com.o1.shop.ui.referralProgramme.ReferralProgrammeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.dashboard.click.MoreFragment;
import app.referral2.ReferralDialogFragment;
import app.ui.listeners.BaseActivity;
import app.util.AppNavigation;
import host.Host;

/** Referrals: Refer & Earn (side menu) and the referral programme (More): the store's code from the server, codes applied. */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    /**
     * The row is looked up on each call, so a test that calls it before and after a submit sees
     * the backend's current state.
     */
    static JsonObject ownCode() {
        return Host.backend.state.find("referralCodes", "storeId", 1);
    }

    @Test
    public void referAndEarnShowsTheCodeSharesItAndAppliesAReferrersCode() {
        Host.serve();
        Host.session();
        // The notification intent for ResellerJunctionActivity with 186 leads to the main feed,
        // whose drawer holds the refer-and-earn card.
        Host.start(BaseActivity.createNotificationIntent(RuntimeEnvironment.getApplication(),
                ResellerJunctionActivity.class, 186, ""));
        MainFeedActivity feed = Host.nextOf(MainFeedActivity.class);
        ((DrawerLayout) feed.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        Host.click(feed.findViewById(R.id.card_refer_earn));
        ReferAndEarnActivity screen = Host.nextPassingOver(ReferAndEarnActivity.class);
        Host.assertShows(screen, "ASHA25");
        // The count is one, matching the single referred store the backend holds for this store.
        assertEquals("1", ((TextView) screen.findViewById(R.id.textview_referral_count)).getText().toString());

        Host.click(screen.findViewById(R.id.buttonReferFriends));
        Intent share = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must end with the code itself.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("ASHA25"));

        Host.click(screen.findViewById(R.id.textviewEnterReferralCode));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.editTextReferralCode);
        code.setText("NOPE99");
        Host.click(dialog.findViewById(R.id.buttonSubmitReferralCode));
        // Here a wrong code is reported by a toast, not by a dialog as on the refer-via screen.
        assertTrue(Host.until(screen, () -> "Invalid referral code".equals(Crm.toast())));
        assertFalse(ownCode().has("referrerCode"));

        // The same dialog is reused for the second attempt, and it closes only when the code is
        // accepted.
        code.setText("MEERA50");
        Host.click(dialog.findViewById(R.id.buttonSubmitReferralCode));
        assertTrue(Host.until(screen, () -> !dialog.isShowing()));
        assertEquals("MEERA50", ownCode().get("referrerCode").getAsString());
    }

    @Test
    public void theProgrammeShowsTheLinkAndRefusesAnUnknownCode() {
        ReferralProgrammeActivity screen = openProgramme();
        // The link is the backend's base URL followed by "r/" and the code.
        Host.assertShows(screen, "ASHA25", Host.backend.url() + "r/ASHA25");

        Host.click(screen.findViewById(R.id.txt_has_refer_code));
        ReferralDialogFragment apply = Host.fragment(screen, ReferralDialogFragment.class);
        ((EditText) apply.requireView().findViewById(R.id.et_referral_code)).setText("NOPE99");
        Host.click(apply.requireView().findViewById(R.id.btn_apply_refer_code));
        String invalid = screen.getString(R.string.referral_code_invalid);
        // Each check rereads the dialog titles, so it matches once a dialog fragment shows the
        // invalid-code title.
        assertTrue(Host.until(screen, () -> shownDialog(screen).contains(invalid)));
        assertFalse(ownCode().has("referrerCode"));

        ((EditText) apply.requireView().findViewById(R.id.et_referral_code)).setText("meera50");
        Host.click(apply.requireView().findViewById(R.id.btn_apply_refer_code));
        String applied = screen.getString(R.string.yay_referral_code_applied);
        assertTrue(Host.until(screen, () -> shownDialog(screen).contains(applied)));
        assertEquals("MEERA50", ownCode().get("referrerCode").getAsString());
    }

    @Test
    public void theCodeFormOutlivesARotationAndStillAppliesACode() {
        ReferralProgrammeActivity screen = openProgramme();
        Host.click(screen.findViewById(R.id.txt_has_refer_code));

        // recreate stands in for a rotation, so after it the old screen reference points at a
        // destroyed activity.
        screen.recreate();
        Host.settle();
        Activity rotated = null;
        // The resumed ReferralProgrammeActivity is the rebuilt one. If several are resumed, the
        // last one in the iteration is kept.
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            rotated = a instanceof ReferralProgrammeActivity ? a : rotated;
        }
        // The apply form is looked up in the new activity, which proves the dialog fragment was
        // restored there.
        ReferralDialogFragment apply = Host.fragment(rotated, ReferralDialogFragment.class);
        ((EditText) apply.requireView().findViewById(R.id.et_referral_code)).setText("meera50");
        Host.click(apply.requireView().findViewById(R.id.btn_apply_refer_code));
        assertTrue(Host.until(rotated, () -> ownCode().has("referrerCode")));
        assertEquals("MEERA50", ownCode().get("referrerCode").getAsString());
    }

    /** Signed in, the referral programme opened from the dashboard's More tab. */
    private static ReferralProgrammeActivity openProgramme() {
        Host.serve();
        Host.session();
        // The first of the default intents opens the dashboard with the More button.
        Activity dash = Host.start(AppNavigation.getDefaultIntents(RuntimeEnvironment.getApplication())[0]);
        Host.click(dash.findViewById(R.id.image_button_more));
        Host.click(Host.fragment(dash, MoreFragment.class).requireView().findViewById(R.id.bar_button_referral));
        return Host.nextPassingOver(ReferralProgrammeActivity.class);
    }

    /** The title of each referral dialog the screen shows. */
    static String shownDialog(Activity screen) {
        // Titles are joined with a newline after each, for example two dialogs give "A\nB\n". No
        // matching fragment gives "", so contains checks stay false. A screen that is not a
        // FragmentActivity makes the cast throw.
        StringBuilder titles = new StringBuilder();
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof ReferralDialogFragment && f.getView() != null
                    && f.getView().findViewById(R.id.txt_referral_code_title) != null) {
                titles.append(((TextView) f.getView().findViewById(R.id.txt_referral_code_title)).getText()).append('\n');
            }
        }
        return titles.toString();
    }
}
