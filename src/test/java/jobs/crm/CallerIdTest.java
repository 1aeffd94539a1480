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
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.edit().putBoolean("is_caller_id_enabled", true).commit();
        ShadowSettings.setCanDrawOverlays(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+91 98111 11111"));
        Host.settle();
        ProcessIncomingPhoneCallService service = Robolectric.buildService(ProcessIncomingPhoneCallService.class,
                        Crm.service(ProcessIncomingPhoneCallService.class))
                .create().startCommand(0, 1).get();
        assertTrue(Host.waitFor(() -> service.latestInfoView != null));
        assertEquals("Ravi Kumar", text(service, R.id.phone_call_customer_name));
        assertEquals("Ongoing order", text(service, R.id.phone_call_customer_latest_order_status));
        assertEquals("4 Marine Drive, Mumbai", text(service, R.id.phone_call_customer_order_shipping_address));
    }

    static String text(ProcessIncomingPhoneCallService service, int id) {
        return ((TextView) service.latestInfoView.findViewById(id)).getText().toString();
    }
}
