package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.services.KYCDocumentsUploadService;
import com.o1.shop.ui.activity.GSTSetupActivity;
import com.o1.shop.ui.activity.InputGSTDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import host.Host;

/** GST details from screen code 185: a malformed GST number refused; with the documents attached, saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class GstTest {

    @Test
    public void refusesAMalformedGstNumberAndSavesTheDetails() throws Exception {
        Screens.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GSTSetupActivity setup = (GSTSetupActivity) Screens.code(185);
        Host.click(setup.findViewById(R.id.inputGSTDetailsButton));
        InputGSTDetailsActivity input = Host.nextOf(InputGSTDetailsActivity.class);
        input.nameEditText.setText("Asha Verma");
        input.panEditText.setText("ABCDE1234F");
        input.gstIdEditText.setText("27ABCDE1234");
        Host.click(input.findViewById(R.id.btnSave));
        assertEquals(input.getString(R.string.enter_valid_gst_id),
                ((TextView) input.messageDialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(Host.backend.state.find("gstDetails", "storeId", 1));

        attach(input, R.id.uploadGSTIndicator, "1/PROVISONAL_CERTIFICATE");
        attach(input, R.id.uploadPANIndicator, "1/GST_PAN_CARD");
        input.gstIdEditText.setText("27ABCDE1234F1Z5");
        Host.click(input.findViewById(R.id.btnSave));
        assertTrue(Screens.waitFor(() -> Host.backend.state.find("gstDetails", "storeId", 1) != null));
        JsonObject saved = Host.backend.state.find("gstDetails", "storeId", 1);
        assertEquals("27ABCDE1234F1Z5", saved.get("provisionalId").getAsString());
        assertEquals("ABCDE1234F", saved.get("gstPan").getAsString());
    }

    /** A document picked through the chooser (the gallery gives a file), then uploaded by the service the screen starts. */
    private static void attach(InputGSTDetailsActivity input, int prompt, String key) throws Exception {
        Host.click(input.findViewById(prompt));
        ViewGroup options = input.imageUploadBottomSheet.requireView().findViewById(R.id.image_options_list_recyclerview_bottomsheet);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView label = options.getChildAt(i).findViewById(R.id.image_upload_option_list_item_content_textview);
            if (input.getString(R.string.menu_take_picture).contentEquals(label.getText())) {
                Host.click(options.getChildAt(i));
                break;
            }
        }
        Intent pick = Host.nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = new File(input.getCacheDir(), key.replace('/', '_') + ".png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(input).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent[] upload = new Intent[1];
        assertTrue(Screens.waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (i.getComponent() != null && KYCDocumentsUploadService.class.getName().equals(i.getComponent().getClassName())) {
                    upload[0] = i;
                    return true;
                }
            }
            return false;
        }));
        Robolectric.buildIntentService(KYCDocumentsUploadService.class, upload[0]).create().handleIntent();
        assertNotNull(Host.backend.state.find("gstDocs", "key", key));
    }
}
