package jobs.earnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreSetupActivity;
import com.o1.shop.ui.storePayment.paymentIntegrationGateway.IntegratePaymentGatewayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.store.payment.ui.PaymentIntegrationDialog;
import host.Host;

/**
 * The seller's own PayU account, from store setup's payment gateways (screen code 124): the server refuses a merchant
 * id that is no number with the message its dialog shows, keeps the account it verifies and enables the gateway; the
 * seller can switch it off again, and on again from a setup screen left before the answer comes.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentGatewayTest {

    @Test
    public void aVerifiedAccountEnablesPayU() {
        Host.serve();
        Host.session();
        StoreSetupActivity setup = Host.link(124, StoreSetupActivity.class);
        setup.tabLayout.getTabAt(1).select();
        RecyclerView gateways = setup.paymentFragment.recyclerPayment;
        assertTrue(Host.until(setup, () -> listed(gateways)));
        Host.click(gateways.getChildAt(0).findViewById(R.id.txt_integrate_payment));
        View terms = Host.fragment(setup, PaymentIntegrationDialog.class).requireView();
        Host.click(terms.findViewById(R.id.check_box_payment_integration));
        Host.click(terms.findViewById(R.id.btn_verify_account));
        IntegratePaymentGatewayActivity form = Host.nextOf(IntegratePaymentGatewayActivity.class);
        Host.assertShows(form, setup.getString(R.string.verify_my_account));

        submit(form, "12a");
        assertTrue(Host.until(form, () -> Host.shows(dialog(form), "The merchant id is a number, as PayU shows it")));
        Host.click(dialog(form).findViewById(R.id.txt_dialog__button));
        submit(form, "4825001");
        assertTrue(Host.until(form, () -> Host.shows(dialog(form), "Account verified")));
        Host.click(dialog(form).findViewById(R.id.txt_dialog__button));
        assertTrue(form.isFinishing());
        JsonObject account = Host.backend.state.find("payuAccounts", "userId", 1);
        assertEquals(4825001L, account.get("mid").getAsLong());
        assertEquals("salt-9Q", account.get("salt").getAsString());
        assertTrue(Host.until(setup, () -> gateways.getChildAt(0).findViewById(R.id.layout_integrated).getVisibility() == View.VISIBLE));
        // Switched off: asked first, then the server keeps the gateway disabled.
        Host.click(gateways.getChildAt(0).findViewById(R.id.txt_disable));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.until(setup, () -> "Payment disabled".equals(Host.backend.state.find("stores", "storeId", 1)
                .getAsJsonObject("paymentGatewayStates").get("payU").getAsString())));
        // Switched on again from the setup opened anew, which the seller leaves before the server answers.
        ActivityController<StoreSetupActivity> again = Robolectric.buildActivity(StoreSetupActivity.class, setup.getIntent()).setup();
        again.get().tabLayout.getTabAt(1).select();
        RecyclerView list = again.get().paymentFragment.recyclerPayment;
        assertTrue(Host.until(again.get(), () -> listed(list)));
        list.getChildAt(0).findViewById(R.id.txt_integrate_payment).performClick();
        again.pause().stop().destroy();
        assertTrue(Host.until(null, () -> "Payment enabled".equals(Host.backend.state.find("stores", "storeId", 1)
                .getAsJsonObject("paymentGatewayStates").get("payU").getAsString())));
        Host.settle();
    }

    /** Whether the list, laid out at its own size (the tab gives it no room below its other rows), shows one gateway. */
    private static boolean listed(RecyclerView gateways) {
        gateways.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        gateways.layout(0, 0, 480, gateways.getMeasuredHeight());
        return gateways.getChildCount() == 1;
    }

    private static void submit(IntegratePaymentGatewayActivity form, String merchantId) {
        ((EditText) form.findViewById(R.id.et_merchant_code_id)).setText(merchantId);
        ((EditText) form.findViewById(R.id.et_payu_key)).setText("key-7F");
        ((EditText) form.findViewById(R.id.et_payu_salt_id)).setText("salt-9Q");
        Host.click(form.findViewById(R.id.btn_verify_account));
    }

    /** The view of the result dialog the form shows now. */
    private static View dialog(IntegratePaymentGatewayActivity form) {
        PaymentIntegrationDialog dialog = Host.fragment(form, PaymentIntegrationDialog.class);
        return dialog == null || dialog.getView() == null ? new View(form) : dialog.requireView();
    }
}
