/*
 * Checks that a call which rings and then goes idle makes the app send an SMS back to the caller.
 * The text of that SMS comes from the server's autoResponders row. The test seeds that row and a
 * signed-in session, broadcasts the two phone states in order, and polls Robolectric's SmsManager
 * shadow until a text is recorded.
 */
package jobs.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import app.util.AppPreferences;
import host.Host;

/** The phone-state receiver: a missed call gets the store's missed-call message back by SMS, from the server. */
@RunWith(RobolectricTestRunner.class)
public class AutoResponderTest {

    @Test
    public void aMissedCallIsAnsweredWithTheStoresMessage() {
        Host.serve();
        Host.session();
        // Setup is marked done in the app's preferences before any broadcast, so the receiver sees
        // a finished setup.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).putBoolean("IS_CTW_SETUP_DONE", true);
        // autoReplyStatus is on, and the two messages differ, so the assertion on the text tells
        // which case the app chose.
        JsonObject settings = new JsonObject();
        settings.addProperty("storeId", 1);
        settings.addProperty("autoReplyStatus", true);
        settings.addProperty("missedCallMessage", "Sorry we missed you, see our shop online");
        settings.addProperty("receivedCallMessage", "Thanks for calling");
        Host.backend.state.add("autoResponders", settings);

        // Ringing followed straight by idle, with no off-hook state between, is the missed call.
        // The expected text is therefore missedCallMessage, not receivedCallMessage.
        call(TelephonyManager.EXTRA_STATE_RINGING);
        call(TelephonyManager.EXTRA_STATE_IDLE);
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        // The reply depends on the server's settings and is not sent at once, so the test waits
        // for it instead of asserting straight after the broadcasts.
        assertTrue(Host.waitFor(() -> sms.getLastSentTextMessageParams() != null));
        assertEquals("+919812345678", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("Sorry we missed you, see our shop online", sms.getLastSentTextMessageParams().getText());
    }

    /**
     * Sends one phone-state broadcast from the fixed number, then settles, so each state is
     * handled before the next is sent.
     */
    static void call(String state) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.PHONE_STATE")
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+919812345678"));
        Host.settle();
    }
}
