/*
 * Drives the product upload screens end to end against the test server. Each test opens the
 * inventory through Screens, walks the app's own screens and passes every finished screen's result
 * back to the one that started it with Host.returnResult. The first test builds one product from a
 * camera photo, checks that a form with no name and price is refused, and fills it in through the
 * description, GST and custom variant screens. It then checks the row the server stores and edits
 * that product from its inventory row. The second test feeds two gallery pictures and saves the
 * first of the two products.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.store.ui.ProductInventoryFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.EditCustomVariantActivity;
import com.o1.shop.ui.activity.GSTClassificationSearchActivity;
import com.o1.shop.ui.activity.PhoneGalleryAlbumsActivity;
import com.o1.shop.ui.activity.PhoneGalleryImagesActivity;
import com.o1.shop.ui.activity.PreEditCustomVariantActivity;
import com.o1.shop.ui.activity.ProductDescriptionActivity;
import com.o1.shop.ui.activity.ProductGSTClassificationActivity;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import host.Host;

/**
 * Product upload from the inventory: a photo from the camera, then name, price, description, category, GST
 * classification and a variant from a custom list; a missing name and price refused; the product made on the server,
 * listed, and edited. Two pictures from the gallery added as two products, one after the other.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    @Test
    public void addsAProductWithItsDetailsAndEditsIt() {
        // Signed in, the camera and storage granted, and the inventory shown with the seed's
        // products; the fragment is kept for finding the new row later.
        StoreInventoryManagementActivity inventory = Screens.productInventory();
        ProductInventoryFragment fragment = Host.fragment(inventory, ProductInventoryFragment.class);

        // Add products, one product: the phone's albums, whose camera icon hands over to the camera.
        StoreProductManagementActivity product = Screens.newProduct(inventory);
        // The form starts with exactly one image, the camera's photo that newProduct delivered.
        assertEquals(1, product.getAllImages().size());

        // Saved with no name and no price: the code's errors, and nothing sent.
        Host.click(product.bottomLeftActionButton);
        assertEquals(product.getString(R.string.hint_product_name) + " cannot be empty", product.maxPriceText.getText().toString());
        assertEquals(product.getString(R.string.hint_product_price) + " cannot be empty", product.deliveryText.getText().toString());
        // The server's product table keeps the three rows it was seeded with, so the refused save
        // sent nothing.
        assertEquals(3, Host.backend.state.table("storeProducts").size());

        product.productNameInput.setText("Block Print Dupatta");
        product.costPriceField.setText("499");
        product.categorySpinner.setSelection(1);
        // With real spinner selection the choice is reported only after a layout, so the test
        // waits until the spinner reports "Bags" rather than reading it at once.
        assertTrue(Host.until(null, () -> "Bags".equals(product.categorySpinner.getSelectedItem())));

        // The description, on its own screen.
        Host.click(product.descriptionAddCard);
        ProductDescriptionActivity description = Host.nextOf(ProductDescriptionActivity.class);
        ((EditText) description.findViewById(R.id.edit_txt_product_desciption)).setText("Indigo block print on mulmul");
        Host.click(description.findViewById(R.id.save_button_on_product_description));
        // The description screen's result only reaches the product form when it is delivered here;
        // without it the text below stays empty.
        Host.returnResult(product, description);
        assertEquals("Indigo block print on mulmul", product.descriptionText.getText().toString());
        // The description's own card (its remove button) takes the place of the add prompt.
        assertTrue(Host.shows(product, product.getString(R.string.product_remove_description)));
        assertFalse(Host.shows(product, product.getString(R.string.product_add_description)));

        // The GST classification, found through the classification screen's search.
        Host.click(product.gstClassificationText);
        ProductGSTClassificationActivity classification = Host.nextOf(ProductGSTClassificationActivity.class);
        GSTClassificationSearchActivity search = Screens.gstSearch(classification, "dupatta");
        // The sub-category list gets its adapter only once the search has answered, so the row
        // lookup below waits for it.
        assertTrue(Host.until(null, () -> search.subCategoryList.getAdapter() != null));
        Host.click(Screens.row(search.subCategoryList, R.id.gst_sub_classification_name_textview, "Cotton dupattas and stoles"));
        // Results go back in the order the screens were opened: search to classification, then
        // classification to the product form. The other order would leave the form without the
        // chosen classification.
        Host.returnResult(classification, search);
        Host.returnResult(product, classification);
        assertEquals("Cotton dupattas and stoles", product.gstClassificationText.getText().toString());

        // A variant from the store's custom list "Length", given a new value on the list's edit screen first.
        assertTrue(Host.until(null, () -> product.imageRecyclerView.getAdapter().getItemCount() > 1));
        Host.click(Screens.row(product.imageRecyclerView, R.id.variant_name, "Length"));
        PreEditCustomVariantActivity pick = Host.nextOf(PreEditCustomVariantActivity.class);
        Host.click(pick.toolbar.findViewById(R.id.pencil));
        EditCustomVariantActivity edit = Host.nextOf(EditCustomVariantActivity.class);
        edit.editTag.getEditText().setText("3 m");
        Host.click(edit.saveButton);
        // Once the edit screen finishes, the server's list with id 41 holds the new value after
        // its two earlier ones, as the JSON string below shows.
        assertTrue(Host.until(null, edit::isFinishing));
        JsonArray values = Host.backend.state.find("customVariantLists", "variantListId", 41).getAsJsonArray("variantsList");
        assertEquals("[\"2 m\",\"2.5 m\",\"3 m\"]", values.toString());
        // The edit screen's result goes to the picker first, so the picker can list "3 m" before
        // it is chosen.
        Host.returnResult(pick, edit);
        Host.click(Screens.row((RecyclerView) pick.findViewById(R.id.recyclerView), R.id.size_name, "3 m"));
        Host.click(pick.findViewById(R.id.add_variant));
        // The picker's chosen variant is handed back to the product form before the save.
        Host.returnResult(product, pick);

        Host.click(product.bottomLeftActionButton);
        // The screen finishes only after the save has gone through, so the lookup below finds the
        // server's row.
        assertTrue(Host.until(null, product::isFinishing));
        JsonObject made = Host.backend.state.find("storeProducts", "productName", "Block Print Dupatta");
        assertNotNull(made);
        assertEquals("Indigo block print on mulmul", made.get("productDescription").getAsString());
        // The category and GST sub-category ids the server stored for "Bags" and "Cotton dupattas
        // and stoles".
        assertEquals(22, made.get("productCategoryId").getAsLong());
        assertEquals(71, made.get("gstSubcategoryId").getAsLong());
        // One image URL, for the single camera photo, and one variant carrying the chosen value
        // and the form's price.
        assertEquals(1, made.getAsJsonArray("imageUrls").size());
        JsonObject variant = made.getAsJsonArray("productVariants").get(0).getAsJsonObject();
        assertEquals("3 m", variant.get("productVariantDescription").getAsString());
        assertEquals(499, variant.get("productVariantPrice").getAsLong());

        // Listed in the inventory; opened from there, renamed, and the server has the new name.
        Host.returnResult(inventory, product);
        assertTrue(Host.until(null, () -> InventoryTest.row(fragment, "Block Print Dupatta") != null));
        Host.click(InventoryTest.row(fragment, "Block Print Dupatta"));
        StoreProductManagementActivity editing = Host.nextOf(StoreProductManagementActivity.class);
        assertTrue(Host.until(null, () -> "Block Print Dupatta".equals(editing.productNameInput.getText().toString())));
        editing.productNameInput.setText("Block Print Mulmul Dupatta");
        Host.click(editing.bottomRightActionButton);
        // The wait reads the row object found earlier over and over, so it passes only once that
        // object carries the new name; the variant check below shows the rename left the variant
        // alone.
        assertTrue(Host.until(null, () -> "Block Print Mulmul Dupatta".equals(made.get("productName").getAsString())));
        assertEquals("3 m", made.getAsJsonArray("productVariants").get(0).getAsJsonObject().get("productVariantDescription").getAsString());
    }

    @Test
    public void productsOfSeveralPicturesAreAddedOneAfterAnother() throws Exception {
        StoreInventoryManagementActivity inventory = Screens.productInventory();
        // Registers ProductPicturesTest.Media under the "media" authority so the gallery screens
        // can query the pictures written below.
        Robolectric.buildContentProvider(ProductPicturesTest.Media.class).create("media");
        File album = new File(Environment.getExternalStorageDirectory(), "Camera");
        album.mkdirs();
        // Two 40 by 30 PNG files in a "Camera" folder under external storage, which the gallery
        // lists as one album of two pictures.
        for (String name : new String[] {"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(album, name))) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Add products, several products: two pictures from the gallery, a product each.
        Host.click(Host.fragment(inventory, ProductInventoryFragment.class).addProductsButton);
        Host.click(inventory.imageUploadBottomSheet.requireView().findViewById(R.id.card_view_multiple_product));
        PhoneGalleryAlbumsActivity albums = Host.nextOf(PhoneGalleryAlbumsActivity.class);
        // The albums list fills in later, so the first album is clicked only once a row exists.
        assertTrue(Host.until(albums, () -> albums.albumsRecyclerView.getChildCount() > 0));
        Host.click(albums.albumsRecyclerView.getChildAt(0));
        PhoneGalleryImagesActivity images = Host.nextOf(PhoneGalleryImagesActivity.class);
        RecyclerView grid = images.galleryRecyclerView;
        // Waits for both pictures to be laid out before selecting them, since the clicks go by
        // child position.
        assertTrue(Host.until(images, () -> grid.getChildCount() == 2));
        Host.click(grid.getChildAt(0));
        Host.click(grid.getChildAt(1));
        Host.click(images.addImagesButton);
        assertTrue(Host.until(null, images::isFinishing));
        // The images screen's result returns to the albums screen, which then opens the product
        // form for the picked pictures.
        Host.returnResult(albums, images);
        StoreProductManagementActivity product = Host.nextOf(StoreProductManagementActivity.class);
        // "1/2" means the form is showing the first of the two picked pictures.
        assertEquals("1/2", product.progressCountTextView.getText().toString());

        // The first product saved: the server has it, and the form is cleared for the second.
        product.productNameInput.setText("Block Print Dupatta");
        product.costPriceField.setText("499");
        product.categorySpinner.setSelection(1);
        assertTrue(Host.until(null, () -> "Bags".equals(product.categorySpinner.getSelectedItem())));
        Host.click(product.bottomRightActionButton);
        assertTrue(Host.until(null, () -> Host.backend.state.find("storeProducts", "productName", "Block Print Dupatta") != null));
        // After the first save the form clears its name and stays open, because the second product
        // is still to be added.
        assertTrue(Host.until(product, () -> product.productNameInput.getText().toString().isEmpty()));
        assertFalse(product.isFinishing());
    }
}
