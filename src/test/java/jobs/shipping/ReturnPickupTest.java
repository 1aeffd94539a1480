/*
 * Opens a delivered resold order from the order list's settlement tab and checks its two
 * suborders. The returnable one is returned: its return screen is reached from the suborder's
 * toolbar button. A reason is picked on a list screen and handed back, and a quantity is set.
 * Submitting with no picture must show an error and send nothing; two pictures from the gallery
 * then let the request through. The non-returnable one shows only an info button, whose page lists
 * the categories that cannot be returned. deliveredOrder and picture are shared by both tests.
 */
package jobs.shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.NonReturnableInfoActivity;
import com.o1.shop.ui.activity.OrderListActivity;
import com.o1.shop.ui.activity.OrderReturnReasonListActivity;
import com.o1.shop.ui.activity.OrderReturnRequestActivity;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.o1.shop.ui.activity.SubOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import host.Host;
import jobs.store.Screens;

/**
 * A delivered order's resold suborders: the returnable first one returned (a reason, two of its two pieces, two pictures;
 * none is refused), the non-returnable second one's categories shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnPickupTest {

    @Test
    public void returnAskedWithItsPictures() throws Exception {
        // deliveredOrder also grants the camera and storage permissions that the picture step
        // needs.
        SellerOrderManagementActivity order = deliveredOrder();
        Shop.clickRow(order.subordersRecyclerView, "Printed Rayon Kurti");
        SubOrderDetailActivity sub = Host.nextOf(SubOrderDetailActivity.class);
        // The return button shows only when the suborder can be returned, after its details load.
        assertTrue(Host.until(sub, () -> sub.rightToolbarButton.getVisibility() == View.VISIBLE));
        Host.click(sub.rightToolbarButton);
        OrderReturnRequestActivity ret = Host.nextOf(OrderReturnRequestActivity.class);
        // The screen fills its form only after it knows the bank details, so the fields are used
        // after that.
        assertTrue(Host.until(ret, () -> ret.bankDetailsAvailable));

        Host.click(ret.selectReasonLayout);
        OrderReturnReasonListActivity reasons = Host.nextOf(OrderReturnReasonListActivity.class);
        // The row's inner container takes the tap, not the row itself.
        Host.click(Shop.rowWith(reasons.reasonsRecyclerView, "Wrong size delivered").findViewById(R.id.containerView));
        // The picked reason reaches the return screen only through this result.
        Host.returnResult(ret, reasons);
        // Two pieces, both of the suborder's two.
        ret.quantityEditText.setText("2");
        // No picture yet: the screen asks for one and sends nothing.
        Host.click(ret.submitButton);
        assertEquals(View.VISIBLE, ret.imageErrorView.getVisibility());
        // No request was sent: the server's suborder is still delivered.
        assertEquals("delivered", Shop.suborderStatus(2612005009L, 0));

        // Two slots, 0 and 1, each needing its own picture before the request is accepted.
        picture(ret, 0, "front");
        picture(ret, 1, "label");
        Host.click(ret.submitButton);
        // The screen finishes once the server takes the request.
        assertTrue(Host.until(null, () -> ret.isFinishing()));
        JsonObject kurti = Shop.order(2612005009L).getAsJsonArray("suborders").get(0).getAsJsonObject();
        assertEquals("reversepickupapproved", kurti.get("suborderStatus").getAsString());
        assertEquals("Wrong size delivered", kurti.get("returnReason").getAsString());
        // 2 pieces and 2 pictures, as entered.
        assertEquals(2, kurti.get("returnQuantity").getAsLong());
        assertEquals(2, kurti.getAsJsonArray("returnImages").size());
        // The suborder screen learns of the request from this result and shows the approval toast.
        Host.returnResult(sub, ret);
        assertEquals(sub.getString(R.string.your_return_request_approved), Shop.toast());
    }

    @Test
    public void nonReturnableCategoriesShown() {
        SellerOrderManagementActivity order = deliveredOrder();
        Shop.clickRow(order.subordersRecyclerView, "Lipstick Combo");
        SubOrderDetailActivity sub = Host.nextOf(SubOrderDetailActivity.class);
        // The non-returnable info button replaces the return button for this suborder.
        View info = sub.rightToolBarNonReturnButton;
        assertTrue(Host.until(sub, () -> info.getVisibility() == View.VISIBLE));
        // The return button must stay hidden, so this suborder offers no return at all.
        assertFalse(sub.rightToolbarButton.getVisibility() == View.VISIBLE);
        Host.click(info);
        NonReturnableInfoActivity page = Host.nextOf(NonReturnableInfoActivity.class);
        assertEquals("Cosmetics", page.categoryTitle.getText().toString());
        // The listed categories load after the page opens, hence the wait.
        assertTrue(Host.until(page, () -> Host.shows(page, "Innerwear") && Host.shows(page, "Jewellery")));
    }

    /** The delivered order 2612005009 from the Orders' settlement tab. */
    private static SellerOrderManagementActivity deliveredOrder() {
        OrderListActivity list = Shop.fromDashboard(Shop.ORDERS, OrderListActivity.class);
        // Granted before the order opens, so that any later check for the camera or storage passes
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Tab 4 is the settlement tab, whose list lives in paymentOnTueFragment; Shop.tab does not
        // cover it.
        list.tabLayout.getTabAt(4).select();
        // settle lets the tab switch finish before its fragment's list is checked.
        Host.settle();
        assertTrue(Host.until(null, () -> list.paymentOnTueFragment.orderListView != null
                && list.paymentOnTueFragment.orderListView.getAdapter() != null));
        Shop.clickRow(list.paymentOnTueFragment.orderListView, "2612005009");
        SellerOrderManagementActivity order = Host.nextOf(SellerOrderManagementActivity.class);
        // The order screen is returned only once its details have loaded, so callers can find
        // suborder rows at once.
        assertTrue(Host.until(order, () -> order.orderDetails != null));
        return order;
    }

    /** A picture for the slot, picked from the gallery through the upload sheet that the slot's button opens. */
    private static void picture(OrderReturnRequestActivity ret, int slot, String name) throws Exception {
        // Screens.pick opens the upload sheet from the slot's button and picks the named picture
        // through the gallery option.
        Screens.pick(ret, ret.addImageButtons[slot], () -> ret.imageUploadSheet, R.string.menu_gallery_picture, name);
        // The slot's path is set once the picture is in; an empty path counts as not yet done.
        assertTrue(Host.until(ret, () -> ret.imagePaths[slot] != null && !ret.imagePaths[slot].isEmpty()));
    }
}
