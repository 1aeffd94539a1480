/*
 * Finds the store's own products in the inventory. inventory() signs in and opens the inventory,
 * then waits for the seed product "Jute Tote Bag"; other tests also call it. The search test types
 * a term, sends the keyboard's search action, and reads the result rows through found(). The
 * filter test ticks the Bags category and the "1 to 10" quantity, applies them, and hands the
 * result back to the inventory. It then expects one row, the tote.
 */
package jobs.store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.store.ui.ProductInventoryFragment;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.activity.StoreInventorySearchActivity;
import com.o1.shop.ui.dashProductFilters.ProductFiltersMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/** Finding the store's own products in the inventory: its search by name, and its filters by category and quantity. */
@RunWith(RobolectricTestRunner.class)
public class InventoryFindTest {

    /**
     * Waiting for the tote's row means the store's products have loaded before a test searches or
     * filters.
     */
    static StoreInventoryManagementActivity inventory() {
        Screens.signIn();
        StoreInventoryManagementActivity inventory = Screens.inventory();
        assertTrue(Host.until(null, () -> Host.shows(inventory, "Jute Tote Bag")));
        return inventory;
    }

    @Test
    public void searchesTheStoresProducts() {
        StoreInventoryManagementActivity inventory = inventory();
        Host.click(inventory.findViewById(R.id.inventory_toolbar_search_icon));
        StoreInventorySearchActivity search = Host.nextOf(StoreInventorySearchActivity.class);
        search("tote", search);
        assertTrue(Host.until(search, () -> found(search, "Jute Tote Bag")));
        // This one-off check comes right after the wait, when the tote's result is already in, so
        // a dupatta row would already be there.
        assertTrue(!found(search, "Handloom Cotton Dupatta"));
        search("handloom", search);
        assertTrue(Host.until(search, () -> found(search, "Handloom Cotton Dupatta") && !found(search, "Jute Tote Bag")));
        search("saree", search);
        // "saree" matches no seed product, so the search screen shows its empty text.
        Host.assertShows(search, "No products found");
    }

    @Test
    public void filtersTheInventoryByCategoryAndQuantity() {
        StoreInventoryManagementActivity inventory = inventory();
        ProductInventoryFragment fragment = Host.fragment(inventory, ProductInventoryFragment.class);
        Host.click(fragment.filterLabel);
        ProductFiltersMainActivity filters = Host.nextOf(ProductFiltersMainActivity.class);
        Host.assertShows(filters, "Dupattas", "Bags");
        // The category is chosen by tapping the view that shows "Bags", and the next line checks
        // that it is a ticked CheckBox.
        Host.click(Host.find(filters.getWindow().getDecorView(), "Bags"));
        assertTrue(((CheckBox) Host.find(filters.getWindow().getDecorView(), "Bags")).isChecked());
        RecyclerView components = filters.findViewById(R.id.recycler_product_filter_components);
        // The second filter component is the one whose options include "1 to 10".
        Host.click(components.getChildAt(1));
        Host.assertShows(filters, "1 to 10");
        Host.click(Host.find(filters.getWindow().getDecorView(), "1 to 10"));
        Host.click(filters.findViewById(R.id.btn_product_filters_apply));
        // Handing the filter screen's result back to the inventory is what applies the filters to
        // its list.
        Host.returnResult(inventory, filters);
        // Of the seed products, only the tote is both a bag and stocked between 1 and 10, so the
        // list holds one row.
        assertTrue(Host.until(null, () -> fragment.productList.getAdapter().getItemCount() == 1));
        assertNotNull(InventoryTest.row(fragment, "Jute Tote Bag"));
        assertNull(InventoryTest.row(fragment, "Handloom Cotton Dupatta"));
    }

    private static void search(String text, StoreInventorySearchActivity search) {
        search.searchEditText.setText(text);
        // Sending IME_ACTION_SEARCH runs the search the way the keyboard's search key would, and
        // settling lets the results arrive.
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.settle();
    }

    private static boolean found(StoreInventorySearchActivity search, String name) {
        // The adapter is null before the first results, and the row lookup returns null when no
        // row has the name. Either way the product counts as not found.
        return search.recyclerView.getAdapter() != null
                && Screens.row(search.recyclerView, R.id.text_view_product_inventory_item_title, name) != null;
    }
}
