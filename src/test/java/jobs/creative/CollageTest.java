/*
 * Tests the collage creator from end to end. It stands up a media-store provider, grants storage
 * access, and copies two product images from the backend into the app's folder. From the side menu
 * it goes from the empty collage home to the gallery picker, picks both images, and takes the
 * default background. The details step must reject a short phone number before it accepts a
 * ten-digit one. Saving must create one server row for user 1; sharing must write the collage file
 * and start a chooser. Reopening the home lists the collage from the server, and confirming delete
 * empties both the server and the list.
 */
package jobs.creative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.collageCreator.CollageCreatorActivity;
import com.o1.shop.ui.collageCreator.CollageHomeActivity;
import com.o1.shop.ui.gallery.TelroTiaActivity;
import com.o1.shop.ui.view.HideableInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import app.collage.creator.CollageBackgroundFragment;
import app.collage.creator.CollageShareSheet;
import app.collage.creator.DeviceImagesFragment;
import app.collage.creator.OptionalDetailsFragment;
import app.collage.creator.PreviewAndShareFragment;
import app.factory.ShopUtilsKt;
import app.util.AppConfig;
import host.Host;

/**
 * The collage creator from the side menu: two product images from the app's folder laid on a background, saved,
 * shared, listed again and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CollageTest {

    @Test
    public void makesACollageOfProductImagesSavesAndSharesIt() throws Exception {
        Creative.signIn();
        // MediaStoreFake is registered under the "media" authority, which MediaStore queries use.
        Robolectric.buildContentProvider(MediaStoreFake.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two product images, in the app's folder where its downloads go.
        File folder = new File(Environment.getExternalStorageDirectory(), AppConfig.appName);
        // The folder may not exist yet; the files are copied into it before the picker queries for
        // images.
        folder.mkdirs();
        for (String name : new String[] {"p201a.png", "p201b.png"}) {
            // Each image is fetched over HTTP from the backend's img path and written under its
            // own name.
            try (InputStream in = new URL(Host.backend.url() + "img/" + name).openStream()) {
                Files.copy(in, new File(folder, name).toPath());
            }
        }

        CollageHomeActivity home = Creative.fromMenu(Creative.menu(), R.id.card_collage_creator, CollageHomeActivity.class);
        // No collage exists yet, so the home must show its empty view before a new one is made.
        assertTrue(Creative.waitFor(() -> home.findViewById(R.id.empty_collage_view).getVisibility() == View.VISIBLE));
        Host.click(home.findViewById(R.id.create_new_collage_button));
        TelroTiaActivity gallery = Host.nextOf(TelroTiaActivity.class);
        assertTrue(Creative.waitFor(() -> Host.fragment(gallery, DeviceImagesFragment.class) != null));
        View picker = Host.fragment(gallery, DeviceImagesFragment.class).requireView();
        RecyclerView images = picker.findViewById(R.id.image_list);
        // Exactly the two copied images are expected; any other count means the picker found other
        // files.
        assertTrue(Creative.waitFor(() -> images.getChildCount() == 2));
        Host.click(images.getChildAt(0));
        Host.click(images.getChildAt(1));
        Host.click(picker.findViewById(R.id.continue_button));

        CollageCreatorActivity creator = Host.nextOf(CollageCreatorActivity.class);
        CollageBackgroundFragment background = Host.fragment(creator, CollageBackgroundFragment.class);
        ImageView preview = background.requireView().findViewById(R.id.collage);
        // Both are needed: the chosen background bitmap, and the preview drawing it.
        assertTrue(Creative.waitFor(() -> background.getSelectedBitmap() != null && preview.getDrawable() != null));
        // The first background the server offers is selected by default.
        assertEquals(Host.backend.url() + "img/collage-bg-rose.png", background.getSelectedBackgroundUrl());
        Host.click(background.requireView().findViewById(R.id.next));
        assertTrue(Creative.waitFor(() -> Host.fragment(creator, OptionalDetailsFragment.class) != null));
        View details = Host.fragment(creator, OptionalDetailsFragment.class).requireView();
        ((HideableInputLayout) details.findViewById(R.id.title)).setText("Festive Kurtas");
        ((HideableInputLayout) details.findViewById(R.id.cost)).setText("499");
        ((HideableInputLayout) details.findViewById(R.id.whatsapp_no)).setText("98765");
        Host.click(details.findViewById(R.id.next));
        // "98765" has only five digits, so the step stays put and the latest toast carries the
        // invalid-number message.
        assertEquals(creator.getString(R.string.ERROR_enterValidPhoneNumber),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        ((HideableInputLayout) details.findViewById(R.id.whatsapp_no)).setText("9876543210");
        // With a ten-digit number the step is accepted and moves on to preview.
        Host.click(details.findViewById(R.id.next));

        assertTrue(Creative.waitFor(() -> Host.fragment(creator, PreviewAndShareFragment.class) != null));
        Host.click(Host.fragment(creator, PreviewAndShareFragment.class).requireView().findViewById(R.id.save_collage));
        assertTrue(Creative.waitFor(() -> Host.fragment(creator, CollageShareSheet.class) != null));
        // Only rows for user 1 are counted, and exactly one must exist after saving.
        List<JsonObject> saved = Host.backend.state.rows("collages", r -> r.get("userId").getAsLong() == 1);
        assertEquals(1, saved.size());
        // The saved row lists both picked file names, compared as JSON text, so their order
        // matters.
        assertEquals("[\"p201a.png\",\"p201b.png\"]", saved.get(0).get("imageNames").toString());

        // Shared to other apps: saved in the app's collages folder first.
        Host.click(Host.fragment(creator, CollageShareSheet.class).requireView().findViewById(R.id.share_others));
        // The file is named from the server's collage id; an id of 5, for example, gives
        // 5_collage.jpeg in the collages folder.
        File file = new File(ShopUtilsKt.generateCollagesFolderPath(), saved.get(0).get("collageId").getAsLong() + "_collage.jpeg");
        Intent[] shared = new Intent[1];
        // Each poll takes the next started activity and passes only on a chooser.
        assertTrue(Creative.waitFor(() -> (shared[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(shared[0].getAction())));
        // The chooser has started by now, so the file must already be written and non-empty.
        assertTrue(file.length() > 0);

        // Collage home, opened again, lists it from the server.
        CollageHomeActivity again = Creative.fromMenu(Creative.menu(), R.id.card_collage_creator, CollageHomeActivity.class);
        RecyclerView collages = again.findViewById(R.id.collage_list);
        // The collage comes from the server again, so this checks the round trip, not the
        // creator's memory.
        assertTrue(Creative.waitFor(() -> collages.getAdapter().getItemCount() == 1 && collages.getChildCount() == 1));

        // Deleted, once confirmed.
        Host.click(collages.getChildAt(0).findViewById(R.id.delete_button));
        // The delete button only opens a dialog; nothing is deleted until its positive button is
        // clicked.
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_positive_button));
        // Both must hold: the server has no collages at all, and the reopened home is back to its
        // empty view.
        assertTrue(Creative.waitFor(() -> Host.backend.state.rows("collages", r -> true).isEmpty()
                && again.findViewById(R.id.empty_collage_view).getVisibility() == View.VISIBLE));
    }
}
