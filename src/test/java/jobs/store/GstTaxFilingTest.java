/*
 * Walks CA-assisted tax filing for a store whose GST number is already verified and active. First
 * the test adds a gstDetails row for store 1 with an accepted status, then opens the GST setup
 * with screen code 185. It opts in from the setup's compliance text and the web page's submit,
 * then checks that the row is marked "opted". A second setup screen must see "opted" both in the
 * row and in the app's preferences before the test discontinues filing through the confirm dialog.
 * Finally it checks that both places read "discontinued".
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.GSTSetupActivity;
import com.o1.shop.ui.activity.StaticWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/** A store whose GST number is verified: CA-assisted tax filing taken from the GST setup's page, then discontinued. */
@RunWith(RobolectricTestRunner.class)
public class GstTaxFilingTest {

    @Test
    public void takenThenDiscontinued() {
        Screens.signIn();
        JsonObject gst = new JsonObject();
        gst.addProperty("storeId", 1);
        gst.addProperty("gstId", "27ABCDE1234F1Z5");
        gst.addProperty("gstDetailsVerificationStatus", "gstidaccepted");
        gst.addProperty("activeStatus", "ACTIVE");
        Host.backend.state.add("gstDetails", gst);

        GSTSetupActivity setup = (GSTSetupActivity) Screens.code(185);
        // The compliant layout shows only for the accepted, active GST row seeded above, and the
        // compliance text is clicked inside it.
        assertTrue(Host.until(setup, () -> setup.compliantLayout.getVisibility() == View.VISIBLE));
        Host.click(setup.chooseComplianceText);
        StaticWebViewActivity page = Host.nextOf(StaticWebViewActivity.class);
        Host.click(page.findViewById(R.id.submitIcRegistrationRequest));
        // A dialog holding gst_choose_compliance marks the end of the opt-in, so the status is
        // read only after it appears.
        assertTrue(Host.until(page, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.gst_choose_compliance) != null));
        assertEquals("opted", gst.get("caAssistedTaxFilingStatus").getAsString());

        GSTSetupActivity again = (GSTSetupActivity) Screens.code(185);
        // Waiting for the preference as well keeps the discontinue from starting before the app
        // knows about the opt-in. Its "" default means a missing key never matches.
        assertTrue(Host.until(again, () -> again.compliantLayout.getVisibility() == View.VISIBLE
                && "opted".equals(app.util.AppPreferences.getInstance(again).preferences.getString("gst_tax_filing_status", ""))));
        Host.click(again.complianceContentText);
        // This is the right action of the dialog that the compliance content text opens, and it
        // confirms the discontinue.
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.right_action_button));
        assertTrue(Host.until(again, () -> "discontinued".equals(gst.get("caAssistedTaxFilingStatus").getAsString())));
        // The local preference has to follow the server's change, not just the gstDetails row.
        assertTrue(Host.until(again, () -> "discontinued".equals(
                app.util.AppPreferences.getInstance(again).preferences.getString("gst_tax_filing_status", ""))));
    }
}
