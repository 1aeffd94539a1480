package jobs.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.o1.dash101.R;
import com.o1.shop.services.AccessibilityInstructionWindowService;
import com.o1.shop.ui.activity.FeaturePreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import host.Host;

/** Share assist (screen code 114): turning the overlay on leads to the accessibility settings with the instruction window over them, which stops on the way back. */
@RunWith(RobolectricTestRunner.class)
public class ShareAssistTest {

    @Test
    public void theInstructionWindowShowsWhileAccessibilityIsTurnedOn() {
        Marketing.serve();
        FeaturePreferenceActivity preference = Marketing.open(114, FeaturePreferenceActivity.class);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ShadowSettings.setCanDrawOverlays(true);
        Host.click(preference.findViewById(R.id.dratavel_feature_activation_enable_button));
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.right_action_button));

        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", shadowOf(preference).getNextStartedActivityForResult().intent.getAction());
        assertTrue(has(app.getAllStartedServices(), AccessibilityInstructionWindowService.class));
        preference.onActivityResult(910, Activity.RESULT_OK, null);
        assertTrue(has(java.util.Collections.singletonList(app.getNextStoppedService()), AccessibilityInstructionWindowService.class));
        assertTrue(preference.isFinishing());
    }

    static boolean has(java.util.List<Intent> intents, Class<?> service) {
        for (Intent intent : intents) {
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                return true;
            }
        }
        return false;
    }
}
