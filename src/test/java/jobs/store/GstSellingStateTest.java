/*
 * Drives the GST-blocked order flow through Robolectric. Each test signs in, marks store 1 as
 * requiring GST in the backend's state, opens order "2612005001" from the dashboard, and waits for
 * its blocking panel before pressing Get GST. From there, dialog() returns the latest showing
 * dialog once it holds a given view, so every step waits for the screen it needs. pick() taps a
 * row of the all-states list. Outcomes are read back from store 1's gstDetails row through gst(),
 * which is null until the app has saved something.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.o1.shop.ui.activity.StaticWebViewActivity;
import com.o1.shop.ui.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/**
 * A store that must give GST, from its blocked order's "Get GST Buddy": a state that no GST Buddy serves is chosen (twice, as
 * the app asks again) and kept as the selling state, which the dashboard then knows; a state that one serves gets its Buddy.
 */
@RunWith(RobolectricTestRunner.class)
public class GstSellingStateTest {

    @Test
    public void sellingStateKept() {
        Screens.signIn();
        // The flag must be set before the order screen opens, because the screen shows the
        // blocking GST panel only when the store has gstRequired set.
        Host.backend.state.find("stores", "storeId", 1).addProperty("gstRequired", true);
        SellerOrderManagementActivity order = Screens.order(Screens.dashboard(), "2612005001", 0);
        View panel = order.findViewById(R.id.layout_order_blocking_gst);
        // The panel must become visible before the test goes on; otherwise the assertion fails
        // here instead of at a later click on a hidden button.
        assertTrue(Host.until(order, () -> panel.getVisibility() == View.VISIBLE));

        Host.click(order.findViewById(R.id.button_get_gst));
        Dialog confirm = dialog(R.id.gst_ic_seller_store_spinner_layout);
        // No state chosen yet: continue does nothing.
        Host.click(confirm.findViewById(R.id.continueButton));
        assertTrue(confirm.isShowing());
        Host.click(confirm.findViewById(R.id.gst_ic_seller_store_spinner_layout));
        // The first Goa pick closes the list, and the continue below brings a state list up again,
        // so Goa is picked a second time.
        pick("Goa");
        Host.click(confirm.findViewById(R.id.continueButton));
        pick("Goa");
        // Two picks and a continue have not saved anything yet, so store 1 still has no gstDetails
        // row.
        assertNull(gst());
        Host.click(confirm.findViewById(R.id.continueButton));
        // Only accepting the "continue without" link saves the state, because Goa is not among the
        // states offered.
        Host.click(dialog(R.id.continueWithoutIcStateLink).findViewById(R.id.continueWithoutIcStateLink));
        // gst() is checked for null before has(), since the row may not exist yet while the save
        // is still in flight.
        assertTrue(Host.until(null, () -> gst() != null && gst().has("sellingState")));
        assertEquals("Goa", gst().get("sellingState").getAsString());

        // The dashboard started after the save must report Goa as the seller's state code, which
        // shows that the app kept the choice locally as well as on the server.
        DashboardActivity dashboard = Host.nextOf(DashboardActivity.class);
        assertTrue(Host.until(dashboard, () -> "Goa".equals(app.util.AppUtils.getSellerStateCode(dashboard))));
    }

    @Test
    public void gstBuddyAssigned() {
        Screens.signIn();
        Host.backend.state.find("stores", "storeId", 1).addProperty("gstRequired", true);
        // The app's start: its version check brings the states that a GST Buddy serves.
        Host.launch();
        // Unlike the first test, the dashboard here comes from the launch, so the version check's
        // list of served states is already loaded.
        DashboardActivity dashboard = Host.nextPassingOver(DashboardActivity.class);
        SellerOrderManagementActivity order = Screens.order(dashboard, "2612005001", 0);
        View panel = order.findViewById(R.id.layout_order_blocking_gst);
        assertTrue(Host.until(order, () -> panel.getVisibility() == View.VISIBLE));

        Host.click(order.findViewById(R.id.button_get_gst));
        Dialog confirm = dialog(R.id.gst_ic_seller_store_spinner_layout);
        Host.click(confirm.findViewById(R.id.gst_ic_seller_store_spinner_layout));
        // This is the served-states list, which is a different view from the all-states list that
        // pick() reads.
        RecyclerView served = dialog(R.id.icAvailableStatesListRecyclerView).findViewById(R.id.icAvailableStatesListRecyclerView);
        Host.click(Screens.row(served, R.id.spinnerText, "Maharashtra").findViewById(R.id.spinnerText));
        Host.click(confirm.findViewById(R.id.continueButton));
        // Continuing with a served state opens a web page; its submit button followed by the
        // confirm dialog is what requests the assignment.
        StaticWebViewActivity page = Host.nextOf(StaticWebViewActivity.class);
        Host.click(page.findViewById(R.id.submitIcRegistrationRequest));
        Host.click(dialog(R.id.confirm_button).findViewById(R.id.confirm_button));
        assertTrue(Host.until(null, () -> gst() != null && gst().has("icId")));
        // The backend assigns icId 9101, and the same gstDetails row also gets Maharashtra as its
        // selling state.
        assertEquals(9101, gst().get("icId").getAsLong());
        assertEquals("Maharashtra", gst().get("sellingState").getAsString());
        assertEquals("Gst Buddy assigned successfully", Screens.toast());
        assertEquals("Maharashtra", app.util.AppUtils.getSellerStateCode(page));
    }

    /**
     * This returns null until the app has made store 1's gstDetails row, so callers test for null
     * first.
     */
    private static JsonObject gst() {
        return Host.backend.state.find("gstDetails", "storeId", 1);
    }

    /** The dialog shown last, once it holds the view. */
    private static Dialog dialog(int view) {
        // The three checks are chained with &&, so isShowing and findViewById are only called on a
        // dialog that exists. The condition must hold before the dialog is returned.
        assertTrue(Host.until(null, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(view) != null));
        return ShadowDialog.getLatestDialog();
    }

    /** The state tapped in the state list that is up. */
    private static void pick(String state) {
        // This expects the all-states list to be up; in the served-states case pick() would wait
        // on a view that never appears.
        RecyclerView states = dialog(R.id.allStatesListRecyclerView).findViewById(R.id.allStatesListRecyclerView);
        View row = Screens.row(states, R.id.spinnerText, state);
        Host.click(row.findViewById(R.id.spinnerText));
        // Settling lets the tap's work finish before the caller presses continue.
        Host.settle();
    }
}
