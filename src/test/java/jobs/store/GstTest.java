/*
 * Covers the GST details form reached from screen code 185's input button. input() signs in,
 * grants storage, and opens the form. attach() picks a document through the form's bottom sheet,
 * runs the upload, and checks the gstDocs row. The first test saves with a short GST number and
 * expects only an error message with no server row. It then attaches both documents, saves a full
 * number, and reads the saved fields. The second test seeds a rejected provisional id and expects
 * the form to show its reject card.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.GSTSetupActivity;
import com.o1.shop.ui.activity.InputGSTDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;

/** GST details from screen code 185: a malformed GST number refused; with the documents attached, saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class GstTest {

    @Test
    public void refusesAMalformedGstNumberAndSavesTheDetails() throws Exception {
        InputGSTDetailsActivity input = input();
        input.nameEditText.setText("Asha Verma");
        input.panEditText.setText("ABCDE1234F");
        // This number is 11 characters, shorter than the 15-character number saved below, so the
        // save is refused with the enter_valid_gst_id message.
        input.gstIdEditText.setText("27ABCDE1234");
        Host.click(input.findViewById(R.id.btnSave));
        assertEquals(input.getString(R.string.enter_valid_gst_id),
                ((TextView) input.messageDialog.findViewById(android.R.id.message)).getText().toString());
        // The refusal happens in the app, so no gstDetails row is made for store 1.
        assertNull(Host.backend.state.find("gstDetails", "storeId", 1));

        attach(input, R.id.uploadGSTIndicator, "1/PROVISONAL_CERTIFICATE");
        attach(input, R.id.uploadPANIndicator, "1/GST_PAN_CARD");
        input.gstIdEditText.setText("27ABCDE1234F1Z5");
        Host.click(input.findViewById(R.id.btnSave));
        // The save reaches the server only after both documents are uploaded and the number is
        // well formed.
        assertTrue(Host.until(null, () -> Host.backend.state.find("gstDetails", "storeId", 1) != null));
        JsonObject saved = Host.backend.state.find("gstDetails", "storeId", 1);
        // The entered GST number is stored as provisionalId, and the PAN field's text as gstPan.
        assertEquals("27ABCDE1234F1Z5", saved.get("provisionalId").getAsString());
        assertEquals("ABCDE1234F", saved.get("gstPan").getAsString());
    }

    @Test
    public void showsThatTheProvisionalIdWasRejected() {
        Screens.signIn();
        JsonObject gst = new JsonObject();
        gst.addProperty("storeId", 1);
        gst.addProperty("provisionalId", "27ABCDE1234F1Z5");
        // The "provisionalidrejected" status is what the form shows its verification reject card
        // for.
        gst.addProperty("verificationStatus", "provisionalidrejected");
        Host.backend.state.add("gstDetails", gst);
        GSTSetupActivity setup = (GSTSetupActivity) Screens.code(185);
        Host.click(setup.findViewById(R.id.inputGSTDetailsButton));
        InputGSTDetailsActivity input = Host.nextOf(InputGSTDetailsActivity.class);
        assertTrue(Host.until(input, () -> input.verificationRejectCard.getVisibility() == View.VISIBLE));
    }

    /** Signed in, storage allowed, the GST details' form opened from screen code 185's button. */
    static InputGSTDetailsActivity input() {
        Screens.signIn();
        // Storage permissions are granted to the application before the form opens. Tests that
        // attach documents start from input() to get them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GSTSetupActivity setup = (GSTSetupActivity) Screens.code(185);
        Host.click(setup.findViewById(R.id.inputGSTDetailsButton));
        return Host.nextOf(InputGSTDetailsActivity.class);
    }

    /** A document picked through the chooser, then uploaded by the service the screen starts. */
    static void attach(InputGSTDetailsActivity input, int prompt, String key) throws Exception {
        // The prompt view opens the bottom sheet. Its take-picture entry is chosen, and the picked
        // file is named after the key with '/' changed to '_'.
        Screens.pick(input, input.findViewById(prompt), () -> input.imageUploadBottomSheet, R.string.menu_take_picture, key.replace('/', '_'));
        Screens.upload();
        // The upload run by Screens.upload() must have made a gstDocs row under the original key,
        // slash included.
        assertNotNull(Host.backend.state.find("gstDocs", "key", key));
    }
}
