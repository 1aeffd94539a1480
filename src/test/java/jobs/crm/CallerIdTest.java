/*
 * Tests caller ID by turning it on in the preferences, allowing overlays and broadcasting
 * phone-state changes. The app then records a start of ProcessIncomingPhoneCallService, whose
 * intent Crm.service recovers so that Robolectric can run the service by hand. One test checks the
 * latest-order overlay for a known buyer. The other fills the add-contact overlay for an unknown
 * number, then checks the save to the backend and the toast.
 */
package jobs.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.o1.dash101.R;
import com.o1.shop.services.ProcessIncomingPhoneCallService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import app.util.AppPreferences;
import host.Host;

/** Caller ID (enabled in its settings): a ringing call from a buyer shows, over other apps, their latest order from the server. */
@RunWith(RobolectricTestRunner.class)
public class CallerIdTest {

    @Test
    public void aCallFromABuyerShowsTheirLatestOrder() {
        Host.serve();
        Host.session();
        // The preference and the overlay permission are set before the broadcast, so the receiver
        // sees both when it runs.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.edit().putBoolean("is_caller_id_enabled", true).commit();
        ShadowSettings.setCanDrawOverlays(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+91 98111 11111"));
        Host.settle();
        // Robolectric does not run started services by itself, so the service is built from the
        // recorded intent and given one start command.
        ProcessIncomingPhoneCallService service = Robolectric.buildService(ProcessIncomingPhoneCallService.class,
                        Crm.service(ProcessIncomingPhoneCallService.class))
                .create().startCommand(0, 1).get();
        assertTrue(Host.waitFor(() -> service.latestInfoView != null));
        assertEquals("Ravi Kumar", text(service, R.id.phone_call_customer_name));
        assertEquals("Ongoing order", text(service, R.id.phone_call_customer_latest_order_status));
        assertEquals("4 Marine Drive, Mumbai", text(service, R.id.phone_call_customer_order_shipping_address));
    }

    @Test
    public void aCallFromAnUnknownNumberOffersToSaveItAsAStoreContact() {
        Host.serve();
        Host.session();
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.edit().putBoolean("is_caller_id_enabled", true).commit();
        ShadowSettings.setCanDrawOverlays(true);
        // An idle state is sent first, so the ringing that follows arrives as a change from idle.
        ring(TelephonyManager.EXTRA_STATE_IDLE, null);
        ring(TelephonyManager.EXTRA_STATE_RINGING, "+91 97777-77777");
        ProcessIncomingPhoneCallService service = Robolectric.buildService(ProcessIncomingPhoneCallService.class,
                        Crm.service(ProcessIncomingPhoneCallService.class))
                .create().startCommand(0, 1).get();
        assertTrue(Host.waitFor(() -> service.contactAddView != null && service.contactAddView.attached));
        // The shown number drops the country code, spaces and hyphen: "+91 97777-77777" becomes
        // "9777777777".
        assertEquals("9777777777", service.contactAddView.numberText.getText().toString());
        service.contactAddView.nameInput.setText("Meena Iyer");
        android.view.View save = service.contactAddView.saveButton;
        // The save is pressed by a raw touch down and up at (1, 1), so the button reacts as it
        // would to a finger.
        save.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        save.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        // The && order reads Crm.toast only after a toast exists, since Crm.toast has no null
        // check.
        assertTrue(Host.waitFor(() -> Host.backend.state.find("phoneBookContacts", "contactName", "Meena Iyer") != null
                && org.robolectric.shadows.ShadowToast.getLatestToast() != null && "Contact saved".equals(Crm.toast())));
        com.google.gson.JsonObject saved = Host.backend.state.find("phoneBookContacts", "contactName", "Meena Iyer");
        assertEquals("9777777777", saved.getAsJsonArray("contactPhoneNos").get(0).getAsString());
        assertEquals(1, saved.get("storeId").getAsLong());
        // After the save the overlay must be detached.
        assertTrue(!service.contactAddView.attached);
    }

    /**
     * Sends one phone-state broadcast and settles it; a null number leaves the number extra null.
     */
    static void ring(String state, String number) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        Host.settle();
    }

    /**
     * Valid only once latestInfoView has been set, so callers wait for it first.
     */
    static String text(ProcessIncomingPhoneCallService service, int id) {
        return ((TextView) service.latestInfoView.findViewById(id)).getText().toString();
    }
}
