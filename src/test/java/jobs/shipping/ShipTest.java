package jobs.shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.EnterVolumetricDimensionsActivity;
import com.o1.shop.ui.activity.PickupTimeActivity;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.o1.shop.ui.activity.ShippingOptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/** A new order accepted, then shipped through a pickup; another rejected. */
@RunWith(RobolectricTestRunner.class)
public class ShipTest {

    @Test
    public void acceptThenShipThroughPickup() {
        SellerOrderManagementActivity order = Shop.openOrder("2612005001", 0);
        Host.click(order.bottomActionButton);
        Dialog shippingTime = Shop.dialog(R.id.shippingTime);
        Host.click(shippingTime.findViewById(R.id.right_action_button));
        Shop.until(() -> "pendingshipment".equals(order.orderDetail.getOrderStatus()));
        assertEquals("pendingshipment", Shop.suborderStatus(2612005001L, 0));

        Shop.until(() -> order.availabilityShippingDetails != null && order.pickupAddress != null);
        Host.click(order.bottomActionButton);
        ShippingOptionActivity options = (ShippingOptionActivity) Host.start(Shop.nextIntent(ShippingOptionActivity.class));
        Shop.until(() -> options.shipperDetailsLoaded);
        Host.click(options.calculateVolumetricWeightButton);
        Intent dimensIntent = Shop.nextIntent(EnterVolumetricDimensionsActivity.class);
        EnterVolumetricDimensionsActivity dimens = (EnterVolumetricDimensionsActivity) Host.start(dimensIntent);
        dimens.lengthEditText.setText("10");
        dimens.breadthEditText.setText("10");
        dimens.heightEditText.setText("5");
        Host.click(dimens.submitButton);
        Shop.returnResult(options, dimens, dimensIntent);
        assertEquals(options.getString(R.string.next), options.bottomButton.getText().toString());
        Host.click(options.bottomButton);

        PickupTimeActivity pickup = Host.nextOf(PickupTimeActivity.class);
        Host.click(pickup.findViewById(R.id.btnNext));
        Host.click(Shop.dialog(R.id.close_dialog_button).findViewById(R.id.right_action_button));
        Shop.until(() -> "pendingpickup".equals(Shop.suborderStatus(2612005001L, 0)));
        assertEquals("pendingpickup", Shop.suborderStatus(2612005001L, 0));
        assertEquals("Swift Couriers", Shop.order(2612005001L).getAsJsonArray("suborders").get(0).getAsJsonObject()
                .get("shippingPartner").getAsString());
    }
}
