/*
 * Walks the supply-order screens after checkout against the backend: cancelling a suborder,
 * confirming an order on hold, asking for a failed delivery to be attempted again (also across a
 * recreate while the date picker is open), raising a return, and a return screen whose suborder
 * fails to load. Each test opens a screen by suborder or order id and drives it with Host's clicks
 * and waits. It then checks the backend's rows through CartRoutesView.suborder, and often the text
 * that a reopened details screen shows. CartTest.Cart supplies the lookup of a list row by its
 * text or position.
 */
package jobs.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.o1.dash101.R;
import com.o1.shop.ui.gallery.TelroTiaActivity;
import com.o1.shop.ui.garlaVo.aldaTor.AldaTorGarlaVoActivity;
import com.o1.shop.ui.garlaVo.holdOrders.HoldSupplyOrderDetailsActivity;
import com.o1.shop.ui.garlaVo.orderDetails.SupplyOrderDetailsMainActivity;
import com.o1.shop.ui.garlaVo.suborderCancellation.SupplySuborderCancellationMainActivity;
import com.o1.shop.ui.garlaVo.suborderDetails.SupplySuborderDetailsMainActivity;
import com.o1.shop.ui.garlaVo.suborderReturn.SupplySuborderReturnMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import backend.Backend;
import host.Host;

/**
 * After the order: a suborder's cancellation (its reason required), a held order's confirmation, a failed delivery's
 * new attempt and a return (a photo required) change the server's state, and the details show it.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterOrderTest {

    /**
     * Builds the details intent for a suborder id. Tests reopen it after an action to check that
     * the screen shows the new server state.
     */
    static Intent details(long suborderId) {
        return SupplySuborderDetailsMainActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), suborderId);
    }

    /**
     * Reads the status string of the suborder's backend row; an unknown id fails through
     * suborder's AssertionError.
     */
    static String status(Backend b, long suborderId) {
        return CartRoutesView.suborder(b, suborderId).get("status").getAsString();
    }

    @Test
    public void cancellingASuborderTakesAReason() {
        Backend b = Host.serve();
        Host.session();
        Activity details = Host.start(details(811));
        Host.until(null, () -> Host.shows(details, "Green Cotton Kurta"));
        Host.click(details.findViewById(R.id.order_action_layout));
        // The cancel tip in the dialog that the action opens leads to the cancellation screen.
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvCancelOrderCancelTip));
        SupplySuborderCancellationMainActivity cancel = Host.nextOf(SupplySuborderCancellationMainActivity.class);
        RecyclerView reasons = cancel.findViewById(R.id.cancellationReasons);
        // Waits until the reasons list has an adapter with rows, so that the press below happens
        // with the reasons loaded and none picked.
        Host.until(null, () -> reasons.getAdapter() != null && reasons.getAdapter().getItemCount() > 0);
        // The press is a plain performClick and is expected to be refused with a toast, because no
        // reason is picked yet.
        cancel.findViewById(R.id.bottom_button).performClick();
        assertEquals("Please select a reason", ShadowToast.getTextOfLatestToast());
        Host.click(CartTest.Cart.rowShowing(reasons, "Ordered by mistake").findViewById(R.id.reasonTrigger));
        Host.click(cancel.findViewById(R.id.bottom_button));
        // The status changes on the server asynchronously, so the test waits for it before
        // asserting.
        Host.until(null, () -> status(b, 811).equals("Order Cancelled"));
        assertEquals("Order Cancelled", status(b, 811));

        // A fresh details screen must show the chosen reason, read back from the server.
        Activity again = Host.start(details(811));
        Host.until(null, () -> Host.shows(again, "Ordered by mistake"));
        assertTrue(Host.shows(again, "Ordered by mistake"));
    }

    @Test
    public void anOrderOnHoldIsConfirmed() {
        Backend b = Host.serve();
        Host.session();
        Activity order = Host.start(SupplyOrderDetailsMainActivity.createIntent(RuntimeEnvironment.getApplication(), 804));
        Host.until(null, () -> Host.shows(order, "Kavya Nair"));
        Host.click(order.findViewById(R.id.update_address));
        // The hold dialog's confirm button opens an alert, whose positive button sends the
        // confirmation; after that, the held-order details screen must open.
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_order));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Host.nextOf(HoldSupplyOrderDetailsActivity.class);
        // Suborder 841's backend row must carry this exact status text and a false hold flag.
        assertEquals("Order Sucessfully Placed", status(b, 841));
        assertFalse(CartRoutesView.suborder(b, 841).get("hold").getAsBoolean());
    }

    @Test
    public void aFailedDeliveryIsAttemptedAgain() {
        Backend b = Host.serve();
        Host.session();
        Activity details = Host.start(details(831));
        Host.until(null, () -> Host.shows(details, details.getString(R.string.reattempt_delivery)));
        Host.click(details.findViewById(R.id.orderAgainButton));
        AldaTorGarlaVoActivity retry = Host.nextOf(AldaTorGarlaVoActivity.class);
        // The form holds the buyer's address from the server.
        Host.until(null, () -> Host.shows(retry, "22 Hill View"));
        Host.click(retry.findViewById(R.id.dateSelectedText));
        // The picker's positive button accepts the date it shows, which fills the form's date
        // field before the submit.
        Host.click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Host.click(retry.findViewById(R.id.btnSubmit));
        Host.until(null, () -> Host.shows(retry, retry.getString(R.string.delivery_reattempt)));
        // The suborder's ndrInstruction field on the server records the request to attempt
        // delivery again.
        assertEquals("reattempt", CartRoutesView.suborder(b, 831).get("ndrInstruction").getAsString());

        Activity again = Host.start(details(831));
        Host.until(null, () -> Host.shows(again, "Delivery will be attempted again"));
        assertTrue(Host.texts(again).toString(), Host.shows(again, "Delivery will be attempted again"));
    }

    @Test
    public void theDatePickerOpenOnARotationStillStartsAfterTodayAndFillsTheForm() {
        Host.serve();
        Host.session();
        Activity details = Host.start(details(831));
        Host.until(null, () -> Host.shows(details, details.getString(R.string.reattempt_delivery)));
        Host.click(details.findViewById(R.id.orderAgainButton));
        AldaTorGarlaVoActivity retry = Host.nextOf(AldaTorGarlaVoActivity.class);
        Host.until(null, () -> Host.shows(retry, "22 Hill View"));
        Host.click(retry.findViewById(R.id.dateSelectedText));

        // recreate destroys the screen and builds a new instance, as a rotation does; the open
        // picker dialog must come back with it.
        retry.recreate();
        Host.settle();
        Activity rotated = null;
        // The loop keeps the last resumed instance of this screen. If none is resumed, rotated
        // stays null and the texts call below fails.
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            rotated = a instanceof AldaTorGarlaVoActivity ? a : rotated;
        }
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Only the hour is cleared, so the bound is tomorrow at the current minute and second. For
        // example, at 15:42:10 on the 5th the bound is 00:42:10 on the 6th, and the picker's
        // minimum date must be at or after it.
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        assertTrue(picker.isShowing());
        assertTrue(picker.getDatePicker().getMinDate() >= tomorrow.getTimeInMillis());
        Host.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The picked date reaches the form that opened the picker, which shows it as yyyy-MM-dd.
        String shown = Host.texts(rotated).toString();
        // The date must appear in the recreated form that the picker now belongs to.
        assertTrue(shown, java.util.regex.Pattern.compile("\\d{4}-\\d{2}-\\d{2}").matcher(shown).find());
    }

    @Test
    public void aReturnTakesAPhoto() throws Exception {
        Backend b = Host.serve();
        Host.session();
        Activity details = Host.start(details(812));
        Host.until(null, () -> Host.shows(details, "Embroidered Cushion Cover"));
        Host.click(details.findViewById(R.id.order_action_layout));
        SupplySuborderReturnMainActivity ret = Host.nextOf(SupplySuborderReturnMainActivity.class);
        RecyclerView reasons = ret.findViewById(R.id.returnReasons);
        Host.until(null, () -> reasons.getAdapter() != null && reasons.getAdapter().getItemCount() > 0);
        Host.click(CartTest.Cart.rowShowing(reasons, "Damaged product").findViewById(R.id.reasonTrigger));
        // The first press, with a reason picked but no photo, must be refused with a toast.
        Host.click(ret.findViewById(R.id.returnOrderButtonTrigger));
        assertEquals("Please upload at-least one real image", ShadowToast.getTextOfLatestToast());

        // The add tile opens the phone's gallery, which hands the picked photo back.
        Host.click(CartTest.Cart.row(ret.findViewById(R.id.realImages), 0).findViewById(R.id.imageView));
        // The next started intent must target TelroTiaActivity; the test then answers it directly.
        Intent pick = Host.nextIntent();
        assertEquals(TelroTiaActivity.class.getName(), pick.getComponent().getClassName());
        java.io.File photo = java.io.File.createTempFile("return", ".jpg");
        // A few bytes are written to a temporary .jpg file, so the picked file exists and is not
        // empty.
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // receiveResult delivers RESULT_OK with the file's URI to the return screen, as the answer
        // to the pick intent.
        Shadows.shadowOf(ret).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        Host.click(ret.findViewById(R.id.returnOrderButtonTrigger));
        SupplySuborderDetailsMainActivity after = Host.nextOf(SupplySuborderDetailsMainActivity.class);
        assertEquals("Return Request Raised", status(b, 812));
        // returnImages in the backend row counts the photos the server received: one.
        assertEquals(1, CartRoutesView.suborder(b, 812).get("returnImages").getAsInt());
        Host.until(null, () -> Host.shows(after, "Damaged product"));
        assertTrue(Host.shows(after, "Damaged product"));
    }

    @Test
    public void aReturnWhoseSuborderFailsToLoadStopsLoading() {
        Host.serve();
        Host.session();
        // The server has no suborder 999: its details fail to load.
        Activity ret = Host.start(new Intent(RuntimeEnvironment.getApplication(), SupplySuborderReturnMainActivity.class)
                .putExtra("SUBORDER_ID", 999L));
        // With the screen passed in, Host.until returns whether the toast with the server's
        // message appeared, and the assertion needs that to be true.
        assertTrue(Host.until(ret, () -> ShadowToast.getLatestToast() != null
                && Host.shows(ShadowToast.getLatestToast().getView(), "No such suborder")));
        // After the failure, the loader must be hidden rather than left showing.
        assertEquals(android.view.View.GONE, ret.findViewById(R.id.loader).getVisibility());
    }

    /** The server's rows of the supply orders. */
    static final class CartRoutesView {
        /**
         * Scans every order's suborders in the backend's orders table and returns the matching row
         * object. RtoAwarenessTest adds properties to that object before it opens its screens.
         */
        static com.google.gson.JsonObject suborder(Backend b, long suborderId) {
            for (com.google.gson.JsonElement order : b.state.table("orders")) {
                for (com.google.gson.JsonElement sub : order.getAsJsonObject().getAsJsonArray("suborders")) {
                    if (sub.getAsJsonObject().get("suborderId").getAsLong() == suborderId) {
                        return sub.getAsJsonObject();
                    }
                }
            }
            // A missing id fails the test with an AssertionError that names the id, instead of
            // returning null.
            throw new AssertionError("no suborder " + suborderId);
        }
    }
}
