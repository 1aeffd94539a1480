package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import app.store.ui.ProductInventoryFragment;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.GSTClassificationSearchActivity;
import com.o1.shop.ui.activity.GSTSubClassificationActivity;
import com.o1.shop.ui.activity.ProductGSTClassificationActivity;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/**
 * A product's GST classification browsed from a category the search finds: the category's subcategories listed by the
 * server, one picked, saved on the product and shown when it is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class GstBrowseTest {

    @Test
    public void picksASubcategoryOfACategory() {
        StoreInventoryManagementActivity inventory = Screens.productInventory();
        StoreProductManagementActivity product = open(inventory);
        Host.click(product.gstClassificationText);
        ProductGSTClassificationActivity classification = Host.nextOf(ProductGSTClassificationActivity.class);
        Host.click(classification.toolbar.findViewById(R.id.ic_search));
        GSTClassificationSearchActivity search = Host.nextOf(GSTClassificationSearchActivity.class);
        search.searchEditText.setText("textile");
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Host.until(search, () -> search.categoryList.getAdapter() != null));
        Host.click(Screens.row(search.categoryList, R.id.name, "Textiles").findViewById(R.id.header));

        GSTSubClassificationActivity subcategories = Host.nextOf(GSTSubClassificationActivity.class);
        assertTrue(Host.until(subcategories, () -> subcategories.subCategoryAdapter != null));
        assertEquals(2, subcategories.subCategoryAdapter.getItemCount());
        Host.click(Screens.row(subcategories.subCategoryList, R.id.gst_sub_classification_name_textview, "Silk sarees"));
        Host.click(subcategories.addCategoryButton);
        Host.returnResult(search, subcategories);
        Host.returnResult(classification, search);
        Host.returnResult(product, classification);
        assertEquals("Silk sarees", product.gstClassificationText.getText().toString());

        Host.click(product.bottomRightActionButton);
        assertTrue(Host.until(null, () -> Host.backend.state.find("storeProducts", "productId", 301).has("gstSubcategoryId")
                && Host.backend.state.find("storeProducts", "productId", 301).get("gstSubcategoryId").getAsLong() == 73));
        Host.returnResult(inventory, product);
        StoreProductManagementActivity again = open(inventory);
        assertTrue(Host.until(again, () -> "Silk sarees".equals(again.gstClassificationText.getText().toString())));
    }

    private static StoreProductManagementActivity open(StoreInventoryManagementActivity inventory) {
        ProductInventoryFragment fragment = Host.fragment(inventory, ProductInventoryFragment.class);
        assertTrue(Host.until(null, () -> InventoryTest.row(fragment, "Handloom Cotton Dupatta") != null));
        Host.click(InventoryTest.row(fragment, "Handloom Cotton Dupatta"));
        return Host.nextOf(StoreProductManagementActivity.class);
    }
}
