/*
 * Covers the store logo: picked from the gallery through store setup, cropped, and uploaded by the
 * service the save starts. The server is then left without the picture, and the test checks that
 * the next save drops the logo from the store. setup, pickLogo and save are used in that order.
 * Store fields are read from the server's row for store 1, fetched once and checked again after
 * each save.
 */
package jobs.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.services.StoreLogoImageUploadService;
import com.o1.shop.ui.activity.StoreRelatedImagesCroppingActivity;
import com.o1.shop.ui.activity.StoreSetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;

import app.store.ui.StoreDetailsFragment;
import app.store.ui.StoreLogoCropFragment;
import app.util.AppPreferences;
import host.Host;

/**
 * The store's logo (store setup, screen code 124): a picture from the gallery, cropped, uploaded when the store is
 * saved; a logo that can't be shown removed from the store at the next save.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreLogoTest {

    static StoreSetupActivity setup() {
        // Screen code 124 opens store setup; the name editor is read through the fragment's static
        // field.
        StoreSetupActivity setup = (StoreSetupActivity) Screens.code(124);
        // The editor's text matching the seeded store name shows the store's details have loaded
        // before the test goes on.
        assertTrue(Host.until(null, () -> StoreDetailsFragment.storeNameEditor != null
                && "Asha Fashions".equals(StoreDetailsFragment.storeNameEditor.getText().toString())));
        return setup;
    }

    /** Saves the store and runs the logo's service that the save started. */
    static void save(StoreSetupActivity setup) {
        Host.click(setup.findViewById(R.id.saveStoreButton));
        Intent started = null;
        // Up to 100 settle rounds, each draining every started service and keeping the last logo
        // upload seen; other services are consumed.
        for (int i = 0; i < 100 && started == null; i++) {
            Host.settle();
            for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (next.getComponent() != null && StoreLogoImageUploadService.class.getName().equals(next.getComponent().getClassName())) {
                    started = next;
                }
            }
        }
        // With no logo service started after 100 rounds, the test fails here.
        assertTrue("the save started no logo service", started != null);
        // The upload runs at once on the test thread, so the server's state is updated when save
        // returns.
        Robolectric.buildIntentService(StoreLogoImageUploadService.class, started).create().handleIntent();
    }

    /** A picture picked from the gallery through the store details' logo picker, cropped; the cropped file. */
    static File pickLogo(StoreSetupActivity setup) throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The logo image opens a dialog whose gallery option starts the chooser intent found
        // below.
        Host.click(StoreDetailsFragment.storeLogoImage);
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_open_gallery));
        Intent pick;
        do {
            pick = Host.nextIntent();
        } while (pick != null && !Intent.ACTION_GET_CONTENT.equals(pick.getAction()));
        // Other intents started before the gallery request are dropped by the loop above.
        assertTrue("no gallery was asked for", pick != null);
        // A 40 by 40 PNG in the cache stands as the chosen picture.
        File picked = new File(setup.getCacheDir(), "shop-sign.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(setup).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        StoreRelatedImagesCroppingActivity crop = Host.nextOf(StoreRelatedImagesCroppingActivity.class);
        StoreLogoCropFragment cropper = Host.fragment(crop, StoreLogoCropFragment.class);
        // The crop button is clicked only after the crop view has the picture.
        assertTrue(Host.until(crop, () -> cropper.cropView.getDrawable() != null));
        Host.click(cropper.checkButtonLayout);
        assertTrue(Host.until(null, crop::isFinishing));
        // The crop screen's result goes back to setup, and the returned file is read from the path
        // the crop screen holds.
        Host.returnResult(setup, crop);
        return new File(crop.resultImagePath);
    }

    @Test
    public void uploadedWithTheStoreAndRemovedWhenItCantBeShown() throws Exception {
        Screens.signIn();
        // Sets the store_available preference to true before setup opens.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.edit().putBoolean("store_available", true).commit();
        JsonObject store = Host.backend.state.find("stores", "storeId", 1);
        StoreSetupActivity setup = setup();
        File picture = pickLogo(setup);
        save(setup);
        String url = store.get("logoUrl").getAsString();
        // The logo URL is expected under the test server's logos/uploads/ path.
        assertTrue(url, url.startsWith(Host.backend.url() + "logos/uploads/"));
        JsonObject uploaded = Host.backend.state.find("uploadedLogos", "imageUrl", url);
        // The server keeps the upload as base64 PNG, which is decoded and compared byte for byte
        // with the cropped file.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Base64.getDecoder().decode(uploaded.get("png").getAsString()));
        assertTrue(picture.getPath(), picture.length() > 0);

        // The picture is gone from the server: the screen can't show it, and the next save removes it from the store.
        Host.backend.state.remove("uploadedLogos", uploaded);
        setup.finish();
        StoreSetupActivity again = setup();
        // The reopened setup sets its static logoLoadFailed flag when it can't load the logo, and
        // the save below then removes the URL.
        assertTrue(Host.until(again, () -> StoreDetailsFragment.logoLoadFailed));
        save(again);
        assertFalse(store.has("logoUrl"));
    }
}
