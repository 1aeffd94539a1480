/*
 * Reaches the Silk sarees subcategory of Textiles in three ways: from the product's classification
 * search, from the classification screen's other categories list, and from a store category's edit
 * screen. Each path builds a chain of screens and unwinds it with Host.returnResult from the
 * deepest screen upward, so each caller reads its child's result in turn. The two product paths
 * end in savesSilkSarees, which saves product 301 and reopens it. The store category path checks
 * both category 21 and product 301 on the server, since the category's choice reaches its
 * products.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.store.ui.ProductInventoryFragment;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.CategoryUploadActivity;
import com.o1.shop.ui.activity.GSTClassificationActivity;
import com.o1.shop.ui.activity.GSTClassificationSearchActivity;
import com.o1.shop.ui.activity.GSTSubClassificationActivity;
import com.o1.shop.ui.activity.ProductGSTClassificationActivity;
import com.o1.shop.ui.activity.ProductSubCategoryAndCustomCategoryActivity;
import com.o1.shop.ui.activity.StoreCategoryListActivity;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import host.Host;

/**
 * A GST classification browsed: a GST category's subcategories listed by the server, one picked and saved, and shown
 * when the product (from a category the search finds, or one of the categories its "See all categories" lists) or the
 * store's category (from the classification screen's list, applied to its products too) is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class GstBrowseTest {

    @Test
    public void picksASubcategoryOfACategory() {
        StoreInventoryManagementActivity inventory = Screens.productInventory();
        StoreProductManagementActivity product = open(inventory);
        ProductGSTClassificationActivity classification = classification(product);
        // Screens.gstSearch runs the query textile from the classification screen.
        GSTClassificationSearchActivity search = Screens.gstSearch(classification, "textile");
        assertTrue(Host.until(search, () -> search.categoryList.getAdapter() != null));
        // The tap goes to the row's header view, not to the row itself.
        Host.click(Screens.row(search.categoryList, R.id.name, "Textiles").findViewById(R.id.header));

        // silkSarees returns the subcategory screen with its pick made, ready to hand back.
        GSTSubClassificationActivity subcategories = silkSarees();
        // The order matters: the subcategory result reaches the search screen before the search
        // result reaches the classification screen.
        Host.returnResult(search, subcategories);
        Host.returnResult(classification, search);
        // From here the two product paths are the same.
        savesSilkSarees(inventory, product, classification);
    }

    @Test
    public void picksASubcategoryBrowsedFromTheProduct() {
        StoreInventoryManagementActivity inventory = Screens.productInventory();
        StoreProductManagementActivity product = open(inventory);
        ProductGSTClassificationActivity classification = classification(product);
        // This path taps the Textiles row itself rather than its header.
        assertTrue(Host.until(classification, () -> classification.othersCategoriesList.getAdapter() != null));
        Host.click(Screens.row(classification.othersCategoriesList, R.id.name, "Textiles"));

        // This is a different subcategory screen from the one the search opens, with its own ids.
        ProductSubCategoryAndCustomCategoryActivity subcategories = Host.nextOf(ProductSubCategoryAndCustomCategoryActivity.class);
        assertTrue(Host.until(subcategories, () -> subcategories.subCategoryRecyclerView.getAdapter() != null));
        // Both Textiles subcategories are listed, the same count silkSarees checks.
        assertEquals(2, subcategories.subCategoryRecyclerView.getAdapter().getItemCount());
        // The tap lands on super_main_layout inside the row whose name_and_tax_slab text is Silk
        // sarees.
        Host.click(Screens.row(subcategories.subCategoryRecyclerView, R.id.name_and_tax_slab, "Silk sarees")
                .findViewById(R.id.super_main_layout));
        Host.click(subcategories.addCategoryButton);
        // The chain is only one screen deep, so a single hand-back reaches the classification
        // screen.
        Host.returnResult(classification, subcategories);
        savesSilkSarees(inventory, product, classification);
    }

    @Test
    public void picksASubcategoryForAStoreCategoryFromTheList() {
        // Reuses GstQueryTest's sign-in and category list, then opens the first category.
        StoreCategoryListActivity list = GstQueryTest.categories();
        CategoryUploadActivity edit = GstQueryTest.edit(list);
        Host.click(edit.findViewById(R.id.see_all_gst_classification));
        GSTClassificationActivity classification = Host.nextOf(GSTClassificationActivity.class);
        assertTrue(Host.until(classification, () -> classification.othersAdapter != null));
        // The header of the Textiles row is tapped, as on the search path.
        Host.click(Screens.row(classification.othersOptionsList, R.id.name, "Textiles").findViewById(R.id.header));

        GSTSubClassificationActivity subcategories = silkSarees();
        // The chain unwinds from the subcategories to the classification screen, then to the edit
        // screen, whose selected list must show the pick.
        Host.returnResult(classification, subcategories);
        Host.returnResult(edit, classification);
        assertTrue(Host.shows(edit.selectedGstFlowLayout, "Silk sarees"));

        Host.click(edit.saveButton);
        // Saving asks for confirmation, and the right-hand action confirms it.
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.right_action_button));
        assertTrue(Host.until(null, edit::isFinishing));
        // Category 21 stores its choice as a list of ids, so the single pick 73 gives [73].
        assertEquals("[73]", Host.backend.state.find("storeCategories", "productCategoryId", 21).get("gstSubcategoryIdList").toString());
        // The wait checks only that the field exists, since reading a missing field would fail
        // before the value could be compared.
        assertTrue(Host.until(null, () -> Host.backend.state.find("storeProducts", "productId", 301).has("gstSubcategoryId")));
        assertEquals(73, Host.backend.state.find("storeProducts", "productId", 301).get("gstSubcategoryId").getAsLong());
        // The current adapter is kept so that a new one can be detected after the list reloads.
        Object shown = list.categoryAdapter;
        Host.returnResult(list, edit);
        // Three seconds of main looper idle let the reload that follows the return run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A different adapter object shows the list was rebuilt.
        assertTrue(Host.until(list, () -> list.categoryAdapter != shown));
        // Reopening the first category must show Silk sarees from the reloaded data.
        CategoryUploadActivity again = GstQueryTest.edit(list);
        assertTrue(Host.shows(again.selectedGstFlowLayout, "Silk sarees"));
    }

    /** The product's classification screen, opened from its GST class. */
    private static ProductGSTClassificationActivity classification(StoreProductManagementActivity product) {
        // Tapping the product's GST class text opens the classification screen.
        Host.click(product.gstClassificationText);
        return Host.nextOf(ProductGSTClassificationActivity.class);
    }

    /** The classification screen hands "Silk sarees" back; the product shows it, saves it, and shows it again anew. */
    private static void savesSilkSarees(StoreInventoryManagementActivity inventory, StoreProductManagementActivity product,
            ProductGSTClassificationActivity classification) {
        // The classification result goes to the product screen, which must show Silk sarees in the
        // same text view that opened the chain.
        Host.returnResult(product, classification);
        assertEquals("Silk sarees", product.gstClassificationText.getText().toString());
        Host.click(product.bottomRightActionButton);
        // has is checked first so that a product without the field doesn't fail the read.
        assertTrue(Host.until(null, () -> Host.backend.state.find("storeProducts", "productId", 301).has("gstSubcategoryId")
                && Host.backend.state.find("storeProducts", "productId", 301).get("gstSubcategoryId").getAsLong() == 73));
        // The product screen's result is handed to the inventory before the product is opened
        // again.
        Host.returnResult(inventory, product);
        StoreProductManagementActivity again = open(inventory);
        assertTrue(Host.until(again, () -> "Silk sarees".equals(again.gstClassificationText.getText().toString())));
    }

    private static StoreProductManagementActivity open(StoreInventoryManagementActivity inventory) {
        // The inventory screen's product fragment holds the rows, and InventoryTest.row finds one
        // by its name.
        ProductInventoryFragment fragment = Host.fragment(inventory, ProductInventoryFragment.class);
        assertTrue(Host.until(null, () -> InventoryTest.row(fragment, "Handloom Cotton Dupatta") != null));
        Host.click(InventoryTest.row(fragment, "Handloom Cotton Dupatta"));
        return Host.nextOf(StoreProductManagementActivity.class);
    }

    /** The subcategories of the category tapped: both of Textiles listed, "Silk sarees" picked and added. */
    private static GSTSubClassificationActivity silkSarees() {
        GSTSubClassificationActivity subcategories = Host.nextOf(GSTSubClassificationActivity.class);
        assertTrue(Host.until(subcategories, () -> subcategories.subCategoryAdapter != null));
        // Both Textiles subcategories must be listed before Silk sarees is picked.
        assertEquals(2, subcategories.subCategoryAdapter.getItemCount());
        Host.click(Screens.row(subcategories.subCategoryList, R.id.gst_sub_classification_name_textview, "Silk sarees"));
        // The pick is added here, but each caller hands the result back itself, since the chains
        // differ.
        Host.click(subcategories.addCategoryButton);
        return subcategories;
    }
}
