/*
 * Writes two PNG pictures into the Camera folder of external storage and registers the Media
 * provider under the media store's authority, so the gallery screens list them. The test adds both
 * pictures to the tote bag, deletes its existing picture and saves. The save starts
 * UploadImageService, which Robolectric only records, so the test finds that intent among the
 * started services and runs the service itself on the test thread. Finally it checks the product's
 * imageUrls in the backend and fetches each URL to compare the served bytes with the backend's
 * uploadedImages.
 */
package jobs.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import app.store.ui.ProductInventoryFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.services.UploadImageService;
import com.o1.shop.ui.activity.PhoneGalleryAlbumsActivity;
import com.o1.shop.ui.activity.PhoneGalleryImagesActivity;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import host.Host;
import jobs.creative.MediaStoreFake;

/**
 * A product's pictures edited: two added from the phone's gallery and the old one removed; the background upload
 * sends the new ones, which the server keeps and serves, and drops the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPicturesTest {

    @Test
    public void picturesAddedFromTheGalleryAndOneRemovedReachTheServer() throws Exception {
        StoreInventoryManagementActivity inventory = Screens.productInventory();
        // Registered under the media store's authority "media", the fake answers every MediaStore
        // query the gallery and the compression make.
        Robolectric.buildContentProvider(Media.class).create("media");
        File album = new File(Environment.getExternalStorageDirectory(), "Camera");
        album.mkdirs();
        for (String name : new String[] {"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(album, name))) {
                // Each picture is a 40 by 30 ARGB bitmap, saved as PNG.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        ProductInventoryFragment fragment = Host.fragment(inventory, ProductInventoryFragment.class);
        Host.click(InventoryTest.row(fragment, "Jute Tote Bag"));
        StoreProductManagementActivity product = Host.nextOf(StoreProductManagementActivity.class);
        // The product starts with one picture.
        assertTrue(Host.until(null, () -> product.imageAdapter != null && product.imageAdapter.getItemCount() == 1));

        Host.click(product.addImagesTextView);
        PhoneGalleryAlbumsActivity albums = Host.nextOf(PhoneGalleryAlbumsActivity.class);
        assertTrue(Host.until(albums, () -> albums.albumsRecyclerView.getChildCount() > 0));
        Host.click(albums.albumsRecyclerView.getChildAt(0));
        PhoneGalleryImagesActivity images = Host.nextOf(PhoneGalleryImagesActivity.class);
        RecyclerView grid = images.galleryRecyclerView;
        // Two children in the grid are the two files written above.
        assertTrue(Host.until(images, () -> grid.getChildCount() == 2));
        Host.click(grid.getChildAt(0));
        Host.click(grid.getChildAt(1));
        Host.click(images.addImagesButton);
        assertTrue(Host.until(null, images::isFinishing));
        // Results are passed back along the chain in reverse order: the images screen to the
        // albums screen, then the albums screen to the product.
        Host.returnResult(albums, images);
        Host.returnResult(product, albums);
        // One old picture plus two new ones makes 3.
        assertEquals(3, product.imageAdapter.getItemCount());

        // The old picture removed, and the product saved.
        RecyclerView pictures = product.productImagesRecyclerView;
        // The first holder must be bound before its delete icon exists; position 0 holds the old
        // picture, which is why 602.png is expected to be gone later.
        assertTrue(Host.until(product, () -> pictures.findViewHolderForAdapterPosition(0) != null));
        Host.click(pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_icon));
        assertEquals(2, product.imageAdapter.getItemCount());
        Host.click(product.bottomRightActionButton);

        // The background upload the save started.
        Intent[] upload = new Intent[1];
        // A one-element array carries the intent out of the lambda, because a lambda can only
        // capture effectively final locals.
        assertTrue(Host.until(null, () -> {
            // Started services are taken one by one until the upload service appears, and any
            // others found along the way are dropped.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (i.getComponent() != null && UploadImageService.class.getName().equals(i.getComponent().getClassName())) {
                    upload[0] = i;
                    return true;
                }
            }
            return false;
        }));
        // handleIntent runs the service's work synchronously, so the backend is updated by the
        // next line.
        Robolectric.buildIntentService(UploadImageService.class, upload[0]).create().handleIntent();

        JsonArray urls = Host.backend.state.find("storeProducts", "productId", 302).getAsJsonArray("imageUrls");
        assertEquals(2, urls.size());
        assertTrue(urls.toString(), !urls.toString().contains("602.png"));
        for (int i = 0; i < 2; i++) {
            String url = urls.get(i).getAsString();
            // The backend's name is the URL's last segment: for a URL ending in /abc.png the
            // lookup is abc.png.
            JsonObject kept = Host.backend.state.find("uploadedImages", "name", url.substring(url.lastIndexOf('/') + 1));
            try (InputStream in = new URL(url).openStream()) {
                // The backend keeps the bytes as Base64, and they must equal what the URL serves.
                assertArrayEquals(java.util.Base64.getDecoder().decode(kept.get("bytes").getAsString()), okio.Okio.buffer(okio.Okio.source(in)).readByteArray());
            }
        }
    }

    /** The media store, where the compression also reads one image by its URI (all its columns). */
    public static class Media extends MediaStoreFake {
        /**
         * Only a query with a null projection for a URI ending in digits, a single image read by
         * id, is handled here; every other query goes to MediaStoreFake. For a URI ending in
         * /media/7, the rows are fetched with _ID and DATA and only the row whose id is 7 is
         * copied into a two-column cursor, which is empty if there is no such row. String.valueOf
         * turns a null last segment into text that never matches.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (projection != null || !String.valueOf(uri.getLastPathSegment()).matches("\\d+")) {
                return super.query(uri, projection, selection, args, sortOrder);
            }
            Cursor all = super.query(uri, new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, selection, args, sortOrder);
            MatrixCursor one = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            while (all.moveToNext()) {
                if (all.getString(0).equals(uri.getLastPathSegment())) {
                    one.addRow(new Object[] {all.getLong(0), all.getString(1)});
                }
            }
            return one;
        }
    }
}
