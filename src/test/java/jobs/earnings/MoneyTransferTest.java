/*
 * Walks a signed-in seller from the dashboard's More tab, through Settings, to the money transfer
 * screen, and checks its bank details form in three stages. First the saved account number and PAN
 * card photo load into the form. Deleting the photo then makes a submit fail with the
 * required-photo toast. Next, a PNG written to the cache directory comes back to the screen as the
 * result of the GET_CONTENT intent, which leaves an upload pending. Last, the confirmed submit
 * updates the backend's bankAccounts row, and the started KYCDocumentsUploadService intent is run
 * by hand so that it records the photo's URL on that row.
 */
package jobs.earnings;

import static org.junit.Assert.assertEquals;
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
import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.EnableMoneyTransferActivity;
import com.o1.shop.ui.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.dashboard.click.MoreFragment;
import app.store.ui.BankDetailsFragment;
import host.Host;
import host.SignIn;

/**
 * Money transfer (More, Settings): the saved account with the photo of its PAN card, which the screen shows and refuses
 * to send without; the photo picked through the image chooser and uploaded after the account is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest {

    @Test
    public void needsThePanCardPhotoThenSendsTheAccountAndUploadsIt() throws Exception {
        Host.serve();
        // Both storage permissions are granted before any screen opens, so the chooser and
        // photo-file steps meet no runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Sign-in keeps the store's payment modes, which choose the screen's tabs.
        DashboardActivity dash = SignIn.asSeller();
        // The Settings button lives in MoreFragment's own view, so that fragment is looked up on
        // the dashboard after the More tab is clicked.
        Host.click(dash.findViewById(R.id.image_button_more));
        Host.click(Host.fragment(dash, MoreFragment.class).requireView().findViewById(R.id.bar_button_settings));
        AppSettingsActivity settings = Host.nextOf(AppSettingsActivity.class);
        Host.click(settings.findViewById(R.id.settings_store_enable_money));
        EnableMoneyTransferActivity screen = Host.nextOf(EnableMoneyTransferActivity.class);
        // Every later check acts on this one BankDetailsFragment, read from the screen's
        // shippingTab field.
        BankDetailsFragment form = screen.shippingTab;
        // The number matches the account kept in the backend state for store 1, so its presence
        // shows that the saved account was loaded.
        assertTrue(Host.until(null, () -> "50100012345678".equals(form.accountNumberEdit.getText().toString())));
        // The flag and the drawable are both needed: the form must know a photo exists and must
        // also have drawn it.
        assertTrue(Host.until(null, () -> form.panImageExists && form.panCardImage.getDrawable() != null));
        // The saved PAN card photo is kept in the app's own storage, which other apps can't read.
        assertTrue(form.panFilePath.startsWith(screen.getFilesDir().getAbsolutePath()));

        // The delete icon first asks for confirmation; its right action button confirms the
        // removal.
        Host.click(form.panDeleteIcon);
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.right_action_button));
        // A valid PAN number is filled in so that the missing photo is the only reason left for
        // the submit to be refused.
        form.panNumberEdit.setText("ABCDE1234F");
        Host.click(form.submitButton);
        assertEquals(screen.getString(R.string.pancard_required_message),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // Each option row is checked by its label rather than by position, and only the row
        // reading menu_take_picture is clicked.
        Host.click(form.panUploadIndicator);
        ViewGroup options = form.imageUploadSheet.requireView().findViewById(R.id.image_options_list_recyclerview_bottomsheet);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView label = options.getChildAt(i).findViewById(R.id.image_upload_option_list_item_content_textview);
            if (screen.getString(R.string.menu_take_picture).contentEquals(label.getText())) {
                Host.click(options.getChildAt(i));
            }
        }
        // Intents started earlier, such as those for the screens opened above, are skipped until
        // the GET_CONTENT one comes up.
        Intent pick;
        do {
            pick = Host.nextIntent();
        } while (!Intent.ACTION_GET_CONTENT.equals(pick.getAction()));
        File picked = new File(screen.getCacheDir(), "pan.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 60 by 40 ARGB bitmap compressed as PNG at quality 100 gives the form a real image
            // file that it can decode.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is matched to the captured pick intent, so the screen receives it as the
        // answer to its own request, with the file's URI as data.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(Host.until(null, form::isPanUploadPending));

        // The account was verified: the screen asks before sending it for verification again.
        Host.click(form.submitButton);
        // Confirms the dialog about sending a verified account for verification again.
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.right_action_button));
        // The row is read once. Because the later waits read this same object, the backend
        // evidently updates it in place.
        JsonObject account = Host.backend.state.find("bankAccounts", "storeId", 1);
        assertTrue(Host.until(null, () -> account.has("accountHolderPAN")));
        assertEquals("ABCDE1234F", account.get("accountHolderPAN").getAsString());
        // Saving the changed account puts it back to pendingverification.
        assertEquals("pendingverification", account.get("accountVerificationStatus").getAsString());
        assertTrue(Host.until(null, screen::isFinishing));

        // Started services with no component are skipped, and the null check comes first so that
        // getClassName is never called on null.
        Intent upload;
        do {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (upload.getComponent() == null
                || !KYCDocumentsUploadService.class.getName().equals(upload.getComponent().getClassName()));
        // Robolectric does not run started services by itself, so the upload is built and handled
        // here on the test thread before the row is checked.
        Robolectric.buildIntentService(KYCDocumentsUploadService.class, upload).create().handleIntent();
        assertTrue(account.has("panCardUrlPng"));
    }
}
