/*
 * Each test signs in fresh and pins the tote bag through pinnedTote. products() opens the
 * dashboard's Products screen anew on every call, so a second call shows what the server kept
 * rather than the first screen's state. star finds a row's star image through InventoryTest.row,
 * and pinned decides whether a product is pinned by which drawable resource the star was created
 * from. The backend's store record holds the pins in pinnedProductIds, and the tests compare it as
 * JSON text.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

import app.store.ui.ProductInventoryFragment;
import app.util.AppUtils;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/**
 * Pinning from the dashboard's Products: a product's star pins and unpins it, the store keeps the pin (a new list shows
 * it) and the pinned count follows; a pin past the store's maximum is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class PinTest {

    @Test
    public void pinsAndUnpinsAProduct() {
        ProductInventoryFragment fragment = pinnedTote();
        // The app's own pinned count follows the single pin.
        assertEquals(1, AppUtils.getPinnedProductsCount(fragment.getActivity()));
        // 302 is the tote bag's product id in the backend.
        assertEquals("[302]", Host.backend.state.find("stores", "storeId", 1).get("pinnedProductIds").toString());

        // A newly opened list must still show the pin, which proves the server kept it.
        ProductInventoryFragment again = products();
        assertTrue(pinned(again, "Jute Tote Bag"));
        assertTrue(!pinned(again, "Handloom Cotton Dupatta"));
        Host.click(star(again, "Jute Tote Bag"));
        assertTrue(Host.until(null, () -> !pinned(again, "Jute Tote Bag")));
        assertEquals(0, AppUtils.getPinnedProductsCount(again.getActivity()));
        // A third list confirms that the unpin reached the server too.
        assertTrue(!pinned(products(), "Jute Tote Bag"));
    }

    @Test
    public void refusesAPinPastTheStoresMaximum() {
        ProductInventoryFragment fragment = pinnedTote();
        // With the tote already pinned, a second pin goes past the maximum of one that the
        // server's message states.
        Host.click(star(fragment, "Handloom Cotton Dupatta"));
        // The refusal arrives as a dialog after the server answers, so the test polls until a
        // showing dialog carries the server's text.
        assertTrue(Host.until(null, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Host.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "You can pin at most 1 product(s). Unpin one to pin this product.")));
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        // After the refusal nothing has changed, neither the star, nor the local count, nor the
        // backend's list.
        assertTrue(!pinned(fragment, "Handloom Cotton Dupatta"));
        assertEquals(1, AppUtils.getPinnedProductsCount(fragment.getActivity()));
        assertEquals("[302]", Host.backend.state.find("stores", "storeId", 1).get("pinnedProductIds").toString());
    }

    /** Signed in, the dashboard's Products, the tote bag's star pressed and shown pinned. */
    private static ProductInventoryFragment pinnedTote() {
        Screens.signIn();
        ProductInventoryFragment fragment = products();
        Host.click(star(fragment, "Jute Tote Bag"));
        assertTrue(Host.until(null, () -> pinned(fragment, "Jute Tote Bag")));
        return fragment;
    }

    /** The dashboard's Products, its list shown. */
    private static ProductInventoryFragment products() {
        Activity dashboard = Screens.dashboard();
        Host.click(dashboard.findViewById(R.id.image_button_products));
        StoreInventoryManagementActivity inventory = Host.nextOf(StoreInventoryManagementActivity.class);
        assertTrue(Host.until(null, () -> Host.shows(inventory, "Jute Tote Bag")));
        return Host.fragment(inventory, ProductInventoryFragment.class);
    }

    private static ImageView star(ProductInventoryFragment fragment, String name) {
        return InventoryTest.row(fragment, name).findViewById(R.id.image_product_inventory_item_star);
    }

    private static boolean pinned(ProductInventoryFragment fragment, String name) {
        // Only the ic_golden_star drawable counts as pinned; any other drawable on the star reads
        // as unpinned.
        return shadowOf(star(fragment, name).getDrawable()).getCreatedFromResId() == R.drawable.ic_golden_star;
    }
}
