/*
 * Two flows of share assist on screen code 114. In the first, confirming the enable dialog starts
 * the accessibility settings for a result and starts the instruction window service, and the
 * simulated return stops that service and finishes the screen. In the second, the manifest's
 * accessibility service is marked enabled, WhatsApp window events start the floating head service,
 * and a local broadcast stops it. Once the settings switch is off, the same event only stops it.
 * open prepares the screen and drained clears the application shadow's service queues so that each
 * assertion sees only what the step before it caused.
 */
package jobs.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.appcompat.widget.SwitchCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.o1.dash101.R;
import com.o1.shop.services.AccessibilityInstructionWindowService;
import com.o1.shop.services.chatheads.ChatHeadShareAccessibilityService;
import com.o1.shop.services.chatheads.FloatingChatHeadShareService;
import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.FeaturePreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

import app.util.AppUtils;
import host.Host;

/**
 * Share assist (screen code 114): turning the overlay on leads to the accessibility settings with the instruction
 * window over them, which stops on the way back; with the app's accessibility service on, the share head shows over
 * WhatsApp until it is told to stop, and no longer once share assist is turned off in the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAssistTest {

    @Test
    public void theInstructionWindowShowsWhileAccessibilityIsTurnedOn() {
        FeaturePreferenceActivity preference = open();
        // Confirms the dialog that open's enable click raised.
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.right_action_button));

        // Started for a result, so the screen hears back through onActivityResult.
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", shadowOf(preference).getNextStartedActivityForResult().intent.getAction());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Matched by class name among every started service, in any order; intents without a
        // component are skipped.
        assertTrue(app.getAllStartedServices().stream().anyMatch(i -> i.getComponent() != null && i.getComponent().getClassName().equals(AccessibilityInstructionWindowService.class.getName())));
        // Simulates the return from the settings with request code 910 and an OK result.
        preference.onActivityResult(910, Activity.RESULT_OK, null);
        assertEquals(AccessibilityInstructionWindowService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertTrue(preference.isFinishing());
    }

    @Test
    public void theShareHeadShowsOverWhatsAppWhileShareAssistIsOn() {
        // The user has turned on, in the system's settings, the accessibility service that the manifest registers.
        Context context = RuntimeEnvironment.getApplication();
        // The accessibility service this package declares, first match; get(0) throws if the
        // manifest declares none.
        ServiceInfo registered = context.getPackageManager().queryIntentServices(new Intent(AccessibilityService.SERVICE_INTERFACE)
                .setPackage(context.getPackageName()), 0).get(0).serviceInfo;
        AccessibilityServiceInfo on = new AccessibilityServiceInfo();
        on.setComponentName(new ComponentName(registered.packageName, registered.name));
        // Listed as enabled in the accessibility manager's shadow, so the check asserted below
        // sees the service as on.
        shadowOf(context.getSystemService(AccessibilityManager.class)).setEnabledAccessibilityServiceList(Collections.singletonList(on));
        open();
        assertTrue(AppUtils.areShareheadsEnabled(context));

        // setupService creates the service and runs its onCreate without any system binding.
        ChatHeadShareAccessibilityService accessibility = Robolectric.setupService(ChatHeadShareAccessibilityService.class);
        // Clears earlier start and stop records, so the next started service is the one this event
        // causes.
        ShadowApplication app = drained();
        accessibility.onAccessibilityEvent(window("com.whatsapp"));
        Intent started = app.getNextStartedService();
        assertEquals(FloatingChatHeadShareService.class.getName(), started.getComponent().getClassName());
        // The head service is built with the exact intent the accessibility service sent, so its
        // extras reach onStartCommand.
        ServiceController<FloatingChatHeadShareService> controller = Robolectric.buildService(FloatingChatHeadShareService.class, started);
        // startCommand(0, 1): no flags, start id 1.
        FloatingChatHeadShareService head = controller.create().startCommand(0, 1).get();
        assertTrue(head.chatHeadView.attached);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("FORCE_STOP_DRATAVEL"));
        // Settles so the broadcast is delivered before the stop is checked.
        Host.settle();
        assertTrue(shadowOf(head).isStoppedBySelf());
        // The shadow only records stopSelf. destroy runs onDestroy, after which the head's view is
        // asserted detached.
        controller.destroy();
        assertFalse(head.chatHeadView.attached);

        // Turned off in the app's settings: the next window the service hears of stops the share head.
        AppSettingsActivity settings = Marketing.settings();
        SwitchCompat shareHead = settings.findViewById(R.id.share_head);
        assertTrue(shareHead.isChecked());
        // Pressed first, as a user's tap would leave it, before the check changes.
        shareHead.setPressed(true);
        shareHead.setChecked(false);
        // Drained again, so the two assertions below reflect only the next event.
        drained();
        accessibility.onAccessibilityEvent(window("com.whatsapp"));
        // Nothing is started for this WhatsApp window; the head service is stopped instead.
        assertNull(app.getNextStartedService());
        assertEquals(FloatingChatHeadShareService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
    }

    /** Screen code 114 with the permissions and the overlay granted, its enable button clicked. */
    static FeaturePreferenceActivity open() {
        Marketing.serve();
        FeaturePreferenceActivity preference = Host.link(114, FeaturePreferenceActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // The overlay permission is reported as granted before the enable click.
        ShadowSettings.setCanDrawOverlays(true);
        Host.click(preference.findViewById(R.id.dratavel_feature_activation_enable_button));
        return preference;
    }

    /** The application's shadow, with the services started and stopped so far passed over. */
    static ShadowApplication drained() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The || short-circuits: while a started service is returned, stopped ones are not polled
        // that round. The loop ends only when both queues give null in the same pass.
        while (app.getNextStartedService() != null || app.getNextStoppedService() != null) {
            continue;
        }
        return app;
    }

    /** A window of the app come to the front, as Android tells an accessibility service. */
    static AccessibilityEvent window(String app) {
        // TYPE_WINDOW_STATE_CHANGED is the event Android sends when a window comes to the front.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(app);
        // The class name is built from the package, e.g. "com.whatsapp" gives
        // "com.whatsapp.HomeActivity".
        event.setClassName(app + ".HomeActivity");
        return event;
    }
}
