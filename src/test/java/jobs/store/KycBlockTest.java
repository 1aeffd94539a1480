/*
 * Drives one seller order through the shipping flow against the fake backend in Host, whose JSON
 * state is changed before sign-in so the app starts from a store that needs KYC and a bank account
 * with no PAN card. The helper options(order) opens a fresh shipping options screen and enters the
 * package dimensions each time it is called. The test presses that screen's bottom button three
 * times, in this order: the first press is blocked by the slider, the second comes after the card
 * is sent and goes on to pickup time, and the third, on a newly opened screen, goes to the
 * verification status screen. The order matters because backend state and the queue of started
 * intents carry over from step to step.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.EnableMoneyTransferActivity;
import com.o1.shop.ui.activity.EnterVolumetricDimensionsActivity;
import com.o1.shop.ui.activity.KYCVerificationStatusActivity;
import com.o1.shop.ui.activity.PickupTimeActivity;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.o1.shop.ui.activity.ShippingOptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.inventory.widgets.KycSliderDialogFragment;
import app.store.ui.BankDetailsFragment;
import host.Host;
import host.SignIn;

/**
 * A store that must give its KYC: the shipping options of its order open the KYC slider instead of going on; the PAN card
 * given on the money transfer screen in KYC mode lifts the block and next goes on to the pickup time; opened again, the
 * options wait for the server to verify the account that the card came with.
 */
@RunWith(RobolectricTestRunner.class)
public class KycBlockTest {

    @Test
    public void shippingWaitsForThePanCard() throws Exception {
        Host.serve();
        // The flag is set before signing in, so everything the app reads of store 1 afterwards
        // already has it.
        Host.backend.state.find("stores", "storeId", 1).addProperty("kycRequired", true);
        // The store's account without its PAN card.
        Host.backend.state.find("bankAccounts", "storeId", 1).remove("panCardUrl");
        // Sign-in keeps the store's payment modes, which give the money transfer screen its tab.
        Activity dashboard = SignIn.asSeller();
        // The storage permissions are granted before the order opens, ahead of the PAN picture
        // picked later in the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SellerOrderManagementActivity order = Screens.order(dashboard, "2612005003", 1);

        ShippingOptionActivity options = options(order);
        Host.click(options.bottomButton);
        KycSliderDialogFragment slider = Host.fragment(options, KycSliderDialogFragment.class);
        assertNotNull(slider);
        // Every intent started so far is taken from the queue until nextIntent returns null, and
        // none may target the pickup time screen. Emptying the queue also means later lookups only
        // see intents started after the block.
        for (Intent started; (started = Host.nextIntent()) != null; ) {
            assertFalse(started.getComponent() != null && PickupTimeActivity.class.getName().equals(started.getComponent().getClassName()));
        }
        Host.click(slider.kycButton);
        EnableMoneyTransferActivity kyc = Host.nextPassingOver(EnableMoneyTransferActivity.class);
        // isForKyc shows that the money transfer screen was opened in KYC mode rather than as the
        // plain transfer setup.
        assertTrue(kyc.isForKyc);
        BankDetailsFragment form = kyc.shippingTab;
        // The account number, taken from the backend's bank account, shows that the form has
        // loaded before anything is typed into it.
        assertTrue(Host.until(null, () -> "50100012345678".equals(form.accountNumberEdit.getText().toString())));
        form.panNumberEdit.setText("ABCDE1234F");
        Screens.pick(kyc, form.panUploadIndicator, () -> form.imageUploadSheet, R.string.menu_take_picture, "pan");
        // panChanged turns true once the form has taken in the picked picture, and the form is
        // submitted only after that.
        assertTrue(Host.until(null, () -> form.panChanged));
        Host.click(form.submitButton);
        // The account was verified: the screen asks before sending it for verification again.
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.right_action_button));
        // The KYC screen finishes after the confirmation, and the upload can run only after that.
        assertTrue(Host.until(null, kyc::isFinishing));
        Screens.upload();
        // The backend's account now holds the card under panCardUrlPng.
        assertTrue(Host.backend.state.find("bankAccounts", "storeId", 1).has("panCardUrlPng"));
        // The KYC screen's result is handed back to the same options screen, which lifts its block
        // without being reopened.
        Host.returnResult(options, kyc);

        Host.click(options.bottomButton);
        Host.nextOf(PickupTimeActivity.class);

        // A new options screen, whose dimensions the helper enters again, reads the unverified
        // account and opens the status screen instead of pickup time.
        Host.click(options(order).bottomButton);
        Host.nextOf(KYCVerificationStatusActivity.class);
    }

    /** The order's shipping options, from its bottom button, with the package's dimensions entered. */
    private static ShippingOptionActivity options(SellerOrderManagementActivity order) {
        // The order's shipping details and pickup address load on their own, and the bottom button
        // is pressed only after both have arrived.
        assertTrue(Host.until(null, () -> order.availabilityShippingDetails != null && order.pickupAddress != null));
        Host.click(order.bottomActionButton);
        ShippingOptionActivity options = Host.nextPassingOver(ShippingOptionActivity.class);
        assertTrue(Host.until(null, () -> options.shipperDetailsLoaded));
        Host.click(options.calculateVolumetricWeightButton);
        EnterVolumetricDimensionsActivity dimens = Host.nextPassingOver(EnterVolumetricDimensionsActivity.class);
        // The package is 10 by 10 by 5.
        dimens.lengthEditText.setText("10");
        dimens.breadthEditText.setText("10");
        dimens.heightEditText.setText("5");
        Host.click(dimens.submitButton);
        Host.returnResult(options, dimens);
        // The bottom button reads Next only once the dimensions are in, and every caller relies on
        // that.
        assertEquals(options.getString(R.string.next), options.bottomButton.getText().toString());
        return options;
    }
}
