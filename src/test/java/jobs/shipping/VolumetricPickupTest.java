/*
 * Takes a seller from the approved tab's order 2612005003 to its shipping options and onto the
 * volumetric dimensions screen, then checks how the entered sides set the shipping charge. Both
 * tests reach that screen the same way: the order's screen from Shop.openOrder, its bottom action,
 * which starts the options screen, then the volumetric button. The first test goes on through the
 * pickup time screen, a notice dialog and a confirming dialog, and reads the booked suborder back
 * from the server. The second stays on the dimensions form and watches Save react to a side set to
 * 0. Shop.StackStarts is the shadow here, so screens started as a task stack also reach
 * Shop.nextIntent.
 */
package jobs.shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.EnterVolumetricDimensionsActivity;
import com.o1.shop.ui.activity.PickupTimeActivity;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.o1.shop.ui.activity.ShippingOptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Host;

/** A pickup through a shipper that takes volumetric weight: the package's dimensions, not its dead weight, set the charge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Shop.StackStarts.class)
public class VolumetricPickupTest {

    @Test
    public void aLargePackageIsChargedByItsDimensions() {
        SellerOrderManagementActivity order = Shop.openOrder("2612005003", 1);
        // The bottom action is clicked only after the order screen has filled both its shipping
        // availability and its pickup address.
        Host.until(null, () -> order.availabilityShippingDetails != null && order.pickupAddress != null);
        Host.click(order.bottomActionButton);
        // Robolectric records a started intent without creating its screen, so the test builds the
        // options screen itself from the intent the app asked for.
        ShippingOptionActivity options = (ShippingOptionActivity) Host.start(Shop.nextIntent(ShippingOptionActivity.class));
        Host.until(null, () -> options.shipperDetailsLoaded);
        // 12 x 12 x 50 cm: 1440 g by volume, in the 500 g range by weight.
        Host.click(options.calculateVolumetricWeightButton);
        // The dimensions screen is built the same way, from the intent the volumetric button asked
        // for.
        EnterVolumetricDimensionsActivity dimens = (EnterVolumetricDimensionsActivity) Host.start(
                Shop.nextIntent(EnterVolumetricDimensionsActivity.class));
        dimens.lengthEditText.setText("12");
        dimens.breadthEditText.setText("12");
        dimens.heightEditText.setText("50");
        Host.click(dimens.submitButton);
        // The form's result goes back to the options screen, which must reprice its list before
        // the charge check below can pass.
        Host.returnResult(options, dimens);
        // Konkan Express: 55 for the first 500 g and 15 for each 500 g more, so 85 for 1440 g.
        assertTrue(Shop.rows(options.shippingOptionsRecyclerView), Host.until(null,
                () -> Host.shows(Shop.rowWith(options.shippingOptionsRecyclerView, "Konkan Express"), "\u20B9 85")));
        // Worked charge: 1440 g is the first 500 g plus 940 g, which rounds up to two more 500 g
        // steps, so 55 + 2 x 15 = 85.
        Shop.clickRow(options.shippingOptionsRecyclerView, "Konkan Express");
        Host.click(options.bottomButton);

        PickupTimeActivity pickup = Host.nextOf(PickupTimeActivity.class);
        Host.click(pickup.findViewById(R.id.btnNext));
        // Shop.dialog waits for a shown dialog that holds btnOk; its text has to name the shipper
        // as the one that measures.
        Dialog notice = Shop.dialog(R.id.btnOk);
        assertTrue(Shop.texts(notice.getWindow().getDecorView()).toString(),
                Host.shows(notice.getWindow().getDecorView(), "measured by Konkan"));
        Host.click(notice.findViewById(R.id.btnOk));
        // The second dialog is found by its close button and confirmed with its right action
        // button.
        Host.click(Shop.dialog(R.id.close_dialog_button).findViewById(R.id.right_action_button));
        // The server is polled until the first suborder's status becomes pendingpickup, and only
        // then are its stored partner and charge checked.
        Host.until(null, () -> "pendingpickup".equals(Shop.suborderStatus(2612005003L, 0)));
        JsonObject sub = Shop.order(2612005003L).getAsJsonArray("suborders").get(0).getAsJsonObject();
        assertEquals("Konkan Express", sub.get("shippingPartner").getAsString());
        assertEquals(85, sub.get("shippingCharge").getAsLong());
    }

    @Test
    public void aSideEditedOutOfRangeTurnsSaveOff() {
        SellerOrderManagementActivity order = Shop.openOrder("2612005003", 1);
        Host.until(null, () -> order.availabilityShippingDetails != null && order.pickupAddress != null);
        Host.click(order.bottomActionButton);
        ShippingOptionActivity options = (ShippingOptionActivity) Host.start(Shop.nextIntent(ShippingOptionActivity.class));
        Host.until(null, () -> options.shipperDetailsLoaded);
        Host.click(options.calculateVolumetricWeightButton);
        EnterVolumetricDimensionsActivity dimens = (EnterVolumetricDimensionsActivity) Host.start(
                Shop.nextIntent(EnterVolumetricDimensionsActivity.class));
        dimens.lengthEditText.setText("12");
        dimens.breadthEditText.setText("12");
        dimens.heightEditText.setText("50");
        // Save is on with all three sides set, so the off state checked next comes from the zero
        // length alone.
        assertTrue(dimens.submitButton.isEnabled());
        // The length then set to 0: Save goes off and the old weight goes, so 12 x 12 x 50 can't be saved for it.
        dimens.lengthEditText.setText("0");
        assertFalse(dimens.submitButton.isEnabled());
        assertEquals("", dimens.calculatedWeightView.getText().toString());
    }
}
