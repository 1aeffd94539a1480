/*
 * Checks that the push token is sent to the server once after sign-in, and that later runs don't
 * send it again. The test signs in, finds the GCMRegistrationService start among the started
 * services, runs it, and waits for both the server's pushTokens row and the local flag. A second
 * run of the service and a launch must then leave a single row.
 */
package jobs.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.o1.shop.services.gcm.GCMRegistrationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.util.AppPreferences;
import host.Host;
import host.SignIn;

/** The push token: sent to the server once after sign-in, and not again once the server has it. */
@RunWith(RobolectricTestRunner.class)
public class TokenTest {

    @Test
    public void theTokenIsSentOnceAfterSignIn() {
        Host.serve();
        SignIn.asSeller();
        Intent start;
        // Pops started services until one targets GCMRegistrationService. Entries without a
        // component are passed over. The loop body is empty because the condition does the
        // popping.
        while ((start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && (start.getComponent() == null
                || !start.getComponent().getClassName().equals(GCMRegistrationService.class.getName()))) {
        }
        Robolectric.buildService(GCMRegistrationService.class, start).create().startCommand(0, 1);
        // The app keeps the token once the server's answer is back, a moment after the server has stored it.
        assertTrue(Host.waitFor(() -> Host.backend.state.table("pushTokens").size() == 1
                && AppPreferences.getGcmInstance(RuntimeEnvironment.getApplication()).preferences
                .getBoolean("gcm_data_sent_to_server", false)));
        // The server's stored token must equal the one the app kept in its preferences.
        assertEquals(AppPreferences.getGcmInstance(RuntimeEnvironment.getApplication()).preferences.getString("gcm_reg_token", ""),
                Host.backend.state.table("pushTokens").get(0).getAsJsonObject().get("gcmRegistrationToken").getAsString());
        assertTrue(AppPreferences.getGcmInstance(RuntimeEnvironment.getApplication()).preferences.getBoolean("gcm_data_sent_to_server", false));

        // A second start (startId 2) with the same intent covers a repeat run of the service.
        Robolectric.buildService(GCMRegistrationService.class, start).create().startCommand(0, 2);
        Host.launch(); // the launcher sends it too, unless the server has it
        // waitFor returning false means no second row appeared within its wait, which is what this
        // assertion requires.
        assertFalse(Host.waitFor(() -> Host.backend.state.table("pushTokens").size() > 1));
    }
}
