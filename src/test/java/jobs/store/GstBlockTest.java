/*
 * Signs in, marks store 1 as needing GST on the server, and opens order 2612005001 to check that
 * it is held behind the GST panel. From the panel it opens the paid package and inspects only the
 * payment page intent. It then fills and saves the GST details with both documents attached
 * through GstTest.attach. The order is reopened from a new dashboard to check the block is gone,
 * and a further dashboard visit must store is_gst_registered.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.GetGstPackageActivity;
import com.o1.shop.ui.activity.InputGSTDetailsActivity;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.o1.shop.ui.activity.StaticWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppPreferences;

import java.time.Duration;

import host.Host;

/**
 * A store that must give GST: its new order is blocked behind the GST panel; the paid package only opens the payment web
 * page (nothing is paid); once the GST details are saved, the order opens unblocked and the dashboard knows the store is
 * registered.
 */
@RunWith(RobolectricTestRunner.class)
public class GstBlockTest {

    @Test
    public void ordersWaitForGstDetails() throws Exception {
        Screens.signIn();
        // Storage permissions are granted on the application before the attach steps below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The flag is set on the server's store row before the dashboard loads, so the first order
        // screen already sees a store that must give GST.
        Host.backend.state.find("stores", "storeId", 1).addProperty("gstRequired", true);

        SellerOrderManagementActivity order = Screens.order(Screens.dashboard(), "2612005001", 0);
        View panel = order.findViewById(R.id.layout_order_blocking_gst);
        assertTrue(Host.until(order, () -> panel.getVisibility() == View.VISIBLE));
        // With the panel shown and the bottom action gone, the order can't be acted on.
        assertEquals(View.GONE, order.bottomActionButton.getVisibility());

        Host.click(order.findViewById(R.id.get_GSTIN));
        GetGstPackageActivity gstPackage = Host.nextOf(GetGstPackageActivity.class);
        Host.click(gstPackage.findViewById(R.id.buyNowForNewApplicant));
        // The payment intent is only inspected; it is never passed to Host.start.
        Intent page = Host.nextIntent();
        assertEquals(StaticWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Only the path is checked, so the rest of the URL may change without failing this step.
        assertTrue(page.getStringExtra("static_url").contains("/storepayment/payment/"));

        // The GST details screen opens from the same blocked order screen.
        Host.click(order.findViewById(R.id.submit_GSTIN));
        InputGSTDetailsActivity input = Host.nextOf(InputGSTDetailsActivity.class);
        input.nameEditText.setText("Asha Verma");
        input.panEditText.setText("ABCDE1234F");
        input.gstIdEditText.setText("27ABCDE1234F1Z5");
        // Each document goes to its own upload indicator, with the string passed to GstTest.attach
        // as given.
        GstTest.attach(input, R.id.uploadGSTIndicator, "1/PROVISONAL_CERTIFICATE");
        GstTest.attach(input, R.id.uploadPANIndicator, "1/GST_PAN_CARD");
        Host.click(input.findViewById(R.id.btnSave));
        // Store 1's gstDetails row appearing on the server marks the save as done.
        assertTrue(Host.until(null, () -> Host.backend.state.find("gstDetails", "storeId", 1) != null));

        // A fresh dashboard and order screen make sure the block is judged on newly loaded data.
        SellerOrderManagementActivity again = Screens.order(Screens.dashboard(), "2612005001", 0);
        // Idling the main looper for one second lets work the screen posted run before visibility
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, again.findViewById(R.id.layout_order_blocking_gst).getVisibility());
        // The disabling overlay must be off as well as the panel.
        assertFalse(again.findViewById(R.id.disableScreenLayout).getVisibility() == View.VISIBLE);

        // The wait reads the raw preference with false as its default, so a missing key counts as
        // not registered.
        Screens.dashboard();
        assertTrue(Host.until(null, () -> AppPreferences.getInstance(RuntimeEnvironment.getApplication())
                .preferences.getBoolean("is_gst_registered", false)));
    }
}
