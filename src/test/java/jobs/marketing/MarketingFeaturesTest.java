/*
 * Drives screen code 195 through refusing each marketing section and checks the backend's
 * marketingAnswers rows after every step. A second visit on the same backend must then hide all
 * three sections' options. refuse and answer tie each click to the stored row, so every step waits
 * on the server's record rather than on the view.
 */
package jobs.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.FeaturePreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/** The marketing features offered at the start (screen code 195): each refused (WhatsApp's share head first agreed to), the answers kept, none offered again. */
@RunWith(RobolectricTestRunner.class)
public class MarketingFeaturesTest {

    @Test
    public void refusedFeaturesAreKeptAndNotOfferedAgain() {
        Marketing.serve();
        // Marketing.serve above has already started the backend and session that this screen talks
        // to.
        FeaturePreferenceActivity screen = Host.link(195, FeaturePreferenceActivity.class);
        refuse(screen, R.id.marketing_feature_activation_facebook_turn_off_button_textview, "sellOnFacebook");
        refuse(screen, R.id.marketing_feature_activation_instagram_turn_off_button_textview, "sellOnInstagram");
        // WhatsApp is turned on and its agree awaited first. Because answer reads the first
        // matching row, the refusal after it is seen only if the stored agree is displaced.
        Host.click(screen.findViewById(R.id.marketing_feature_activation_whatsapp_turn_on_button_textview));
        assertTrue(Host.until(screen, () -> "agree".equals(answer("sellOnWhatsapp"))));
        refuse(screen, R.id.marketing_feature_activation_whatsapp_turn_off_button_textview, "sellOnWhatsapp");

        // A second visit to the same code; only the kept answers can make it differ from the
        // first.
        FeaturePreferenceActivity again = Host.link(195, FeaturePreferenceActivity.class);
        for (int options : new int[]{R.id.marketing_feature_activation_facebook_action_options_parent_layout,
                R.id.marketing_feature_activation_instagram_action_options_parent_layout,
                R.id.marketing_feature_activation_whatsapp_action_options_parent_layout}) {
            // GONE, not INVISIBLE: each refused section takes no space.
            assertEquals(View.GONE, again.findViewById(options).getVisibility());
        }
    }

    /** The section's turn-off, then "OK, Later" in the dialog that asks; the server keeps the refusal. */
    static void refuse(FeaturePreferenceActivity screen, int turnOff, String feature) {
        Host.click(screen.findViewById(turnOff));
        // getLatestDialog has to be the dialog that the turn-off just raised; its right action
        // button is the refusing choice.
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.right_action_button));
        // The feature name is the assertion's message, so a failure names the section that was not
        // refused.
        assertTrue(feature, Host.until(screen, () -> "deny".equals(answer(feature))));
    }

    static String answer(String feature) {
        // This returns the answer of the first row for the feature, or null when there is none. A
        // null never equals either answer, so callers keep waiting.
        for (JsonObject row : Host.backend.state.rows("marketingAnswers", r -> r.get("feature").getAsString().equals(feature))) {
            return row.get("answer").getAsString();
        }
        return null;
    }
}
