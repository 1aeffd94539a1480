/*
 * Robolectric checks of the bank details screen opened by code 210, with every step driven through
 * the Host helpers. The first test reads the saved account, opens the edit form, breaks the IFSC
 * field, then fills a valid account, attaches a proof image and checks what the backend state
 * kept. The second checks that returning a proof image does not enable submit while the IFSC is
 * invalid. Each test calls Host.serve, then Host.session, then Host.link. The helpers pickProof,
 * type and text all act on the screen instance passed to them.
 */
package jobs.earnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.bankDetails.BankDetailsActivity;
import com.o1.shop.ui.gallery.TelroTiaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

import app.bankdetails.ui.BankDetailsDisplayFragment;
import app.bankdetails.ui.BankDetailsEditFragment;
import host.Host;

/**
 * Bank details (screen code 210): the saved account shows; a malformed IFSC is refused; a good edit is saved with its
 * proof.
 */
@RunWith(RobolectricTestRunner.class)
public class BankDetailsTest {

    @Test
    public void showsEditsAndSavesTheAccountWithItsProof() throws Exception {
        Host.serve();
        Host.session();
        BankDetailsActivity screen = Host.link(210, BankDetailsActivity.class);
        Host.assertShows(screen, "50100012345678", "HDFC0001234");

        Host.click(screen.findViewById(R.id.button_edit));
        // Waits for the edit fragment and for the field to hold the saved IFSC, so the edits below
        // replace loaded values rather than racing the form's fill.
        assertTrue(Host.until(null, () -> Host.fragment(screen, BankDetailsEditFragment.class) != null
                && "HDFC0001234".equals(text(screen, R.id.ifsc_code))));

        // Seven characters against the eleven of the saved code, so the form treats it as
        // malformed and the next lines see the error view and a disabled button.
        type(screen, R.id.ifsc_code, "HDFC123");
        Button submit = screen.findViewById(R.id.submit_button);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ifsc_code_error).getVisibility());
        assertFalse(submit.isEnabled());
        // The button's label, not only its enabled state, switches to the validity message, and
        // that may take a moment, so it is polled.
        assertTrue(Host.until(null, () -> submit.getText().toString()
                .equals(screen.getString(R.string.BANKDETAILS_enterValidIfscCode))));

        // The confirmation is typed equal to the number, and with a well-formed IFSC these three
        // fields are enough to enable submit before any proof is attached.
        type(screen, R.id.ifsc_code, "ICIC0004321");
        type(screen, R.id.account_number, "60200098765432");
        type(screen, R.id.account_number_confirmation, "60200098765432");
        assertTrue(submit.isEnabled());
        // The account's proof, picked from the app's gallery, goes up before the account is saved.
        File proof = pickProof(screen);
        Host.click(submit);

        // Success is judged by the display fragment returning with the new number, not by the edit
        // fragment closing.
        assertTrue(Host.until(null, () -> Host.fragment(screen, BankDetailsDisplayFragment.class) != null
                && Host.shows(screen, "60200098765432")));
        JsonObject saved = Host.backend.state.find("bankAccounts", "storeId", 1);
        assertEquals("60200098765432", saved.get("bankAccountNumber").getAsString());
        assertEquals("ICIC0004321", saved.get("bankIFSCCode").getAsString());
        assertEquals("ASHA VERMA", saved.get("accountHolderName").getAsString());
        // The stored proof is Base64, so its decoded byte count must equal the picked file's
        // length.
        assertEquals(proof.length(), java.util.Base64.getDecoder().decode(saved.get("proofUrlPng").getAsString()).length);
    }

    @Test
    public void aPickedProofLeavesAnInvalidFormUnsent() throws Exception {
        Host.serve();
        Host.session();
        BankDetailsActivity screen = Host.link(210, BankDetailsActivity.class);
        Host.click(screen.findViewById(R.id.button_edit));
        assertTrue(Host.until(null, () -> Host.fragment(screen, BankDetailsEditFragment.class) != null
                && "HDFC0001234".equals(text(screen, R.id.ifsc_code))));

        type(screen, R.id.ifsc_code, "HDFC123");
        // The proof arrives while the form is still invalid; this shows that picking an image does
        // not enable submit on its own.
        pickProof(screen);
        // Lets the result's handling finish before the button is read.
        Host.settle();

        assertFalse(((Button) screen.findViewById(R.id.submit_button)).isEnabled());
    }

    /** Taps the proof upload and hands a picture back from the app's gallery, as a user picks one. */
    private static File pickProof(BankDetailsActivity screen) throws Exception {
        // The tap comes first so the gallery intent is started and can be matched below.
        Host.click(screen.findViewById(R.id.bank_proof_upload));
        File proof = new File(screen.getCacheDir(), "proof.png");
        try (FileOutputStream out = new FileOutputStream(proof)) {
            // A small 60 by 40 bitmap written as PNG gives the picker a real, decodable image
            // file.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick;
        // Drains started intents until one names the gallery activity; intents without a
        // component, or aimed elsewhere, are skipped.
        do {
            pick = Host.nextIntent();
        } while (pick.getComponent() == null || !TelroTiaActivity.class.getName().equals(pick.getComponent().getClassName()));
        // Delivers the result against the matched intent, as the gallery would, carrying the
        // file's URI.
        Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(proof)));
        return proof;
    }

    private static String text(BankDetailsActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    private static void type(BankDetailsActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        // Settling after setText lets text watchers update the error view and button before the
        // caller asserts.
        Host.settle();
    }
}
