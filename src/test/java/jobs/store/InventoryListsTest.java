/*
 * Checks that the Products tab's lists hold just the right products. The test zeroes the tote's
 * (302) first variant and pins the dupatta (301) on store 1 before the dashboard opens. It waits
 * for the inventory to count one stocked-out product. It then opens the warning popup's second
 * item and the Featured tile. assertLists checks that each list has exactly its one product, with
 * the row drawn below the count row.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import app.store.ui.ProductInventoryFragment;

import com.google.gson.JsonParser;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreInventoryFilterProductsActivity;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/**
 * The Products tab's lists: its warning's stocked-out item and its Featured tile each list just the products that
 * the store has out of stock or pinned, the list's first row below the toolbar and the count row under it.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryListsTest {

    @Test
    public void stockedOutAndFeaturedListJustTheirProducts() {
        Screens.signIn();
        // A zero quantity on product 302's first variant makes the tote the store's only
        // stocked-out product.
        Host.backend.state.find("storeProducts", "productId", 302).getAsJsonArray("productVariants").get(0)
                .getAsJsonObject().addProperty("productVariantQuantity", 0);
        // pinnedProductIds [301] makes the dupatta the only featured product.
        Host.backend.state.find("stores", "storeId", 1).add("pinnedProductIds", JsonParser.parseString("[301]"));
        Activity dashboard = Screens.dashboard();
        Host.click(dashboard.findViewById(R.id.image_button_products));
        StoreInventoryManagementActivity inventory = Host.nextOf(StoreInventoryManagementActivity.class);
        assertTrue(Host.until(inventory, () -> inventory.stockedOutCount == 1));

        // The warning's items: the products without a wholesale price, then the stocked-out ones.
        Host.click(inventory.findViewById(R.id.inventory_toolbar_error_items_warning_layout));
        // The popup has its two items laid out before the stocked-out entry is clicked.
        assertTrue(Host.until(null, () -> inventory.popupWindow.getListView().getChildCount() == 2));
        inventory.popupWindow.performItemClick(1);
        // The stocked-out list must hold the tote, whose quantity was zeroed above.
        assertLists(Host.nextOf(StoreInventoryFilterProductsActivity.class), "Jute Tote Bag");

        Host.click(Host.fragment(inventory, ProductInventoryFragment.class).featureProductsContainer);
        // The Featured list holds the pinned dupatta.
        assertLists(Host.nextOf(StoreInventoryFilterProductsActivity.class), "Handloom Cotton Dupatta");
    }

    /** The list holds the one product, its row's top at or below the bottom of the count row (under the toolbar). */
    private static void assertLists(StoreInventoryFilterProductsActivity list, String name) {
        // The test waits until the list has an adapter and a laid-out row, because the position
        // check below needs real coordinates.
        assertTrue(Host.until(list, () -> list.productAdapter != null && list.productsRecyclerView.getChildCount() > 0));
        assertEquals(1, list.productAdapter.getItemCount());
        View row = Screens.row(list.productsRecyclerView, R.id.text_view_product_inventory_item_title, name);
        assertNotNull(row);
        int[] rowAt = new int[2];
        int[] countAt = new int[2];
        // getLocationInWindow fills {x, y}, and only the y values are compared.
        row.getLocationInWindow(rowAt);
        list.totalProductCountView.getLocationInWindow(countAt);
        // For example, if the count row starts at y=200 and is 48 high, the product row must start
        // at y=248 or lower, so it is not hidden under the count row.
        assertTrue(rowAt[1] >= countAt[1] + list.totalProductCountView.getHeight());
    }
}
