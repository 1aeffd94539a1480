package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import app.store.ui.ProductInventoryFragment;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/** Inventory: the bottom bar's Products lists the store's own products; out of stock and delete reach the server. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest {

    @Test
    public void listsMarksOutOfStockAndDeletes() {
        Screens.signIn();
        StoreInventoryManagementActivity inventory = Screens.inventory();
        ProductInventoryFragment fragment = Host.fragment(inventory, ProductInventoryFragment.class);
        assertTrue(Host.until(null, () -> Host.shows(inventory, "Jute Tote Bag")));
        assertNotNull(row(fragment, "Handloom Cotton Dupatta"));

        // Select the tote, then the share bar's menu: Mark as out of stock.
        Host.click(row(fragment, "Jute Tote Bag").findViewById(R.id.checkbox_product_inventory_item));
        Host.click(inventory.toolbarMenuButton);
        ListView menu = inventory.popupWindow.getListView();
        String outOfStock = inventory.getString(R.string.mark_as_out_of_stock_text);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (outOfStock.equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        assertTrue(Host.until(null, () -> quantity(302) == 0));
        assertEquals(15, quantity(301));

        // The dupatta's delete icon, then the dialog's Delete.
        Host.click(row(fragment, "Handloom Cotton Dupatta").findViewById(R.id.view_delete_image_container));
        Dialog confirm = ShadowDialog.getLatestDialog();
        Host.click(confirm.findViewById(R.id.right_action_button));
        assertTrue(Host.until(null, () -> Host.backend.state.find("storeProducts", "productId", 301) == null));
        assertTrue(Host.until(null, () -> fragment.productList.getAdapter().getItemCount() == 1));
        assertNull(row(fragment, "Handloom Cotton Dupatta"));
        assertNotNull(row(fragment, "Jute Tote Bag"));
    }

    static View row(ProductInventoryFragment fragment, String name) {
        return Screens.row(fragment.productList, R.id.text_view_product_inventory_item_title, name);
    }

    private static long quantity(long productId) {
        JsonObject product = Host.backend.state.find("storeProducts", "productId", productId);
        return product.getAsJsonArray("productVariants").get(0).getAsJsonObject().get("productVariantQuantity").getAsLong();
    }
}
