/*
 * Exercises the reseller feed's side menu: the seller's name in its header, entries that start
 * other screens, the profile editor with its occupation list, the language choice, the action
 * centre's order counts, and a profile picture taken with the camera and cropped. feed() serves,
 * signs in and opens the feed through ResellerJunctionActivity with code 186. drawer() opens the
 * feed's menu, and profile() opens the editor and waits for the backend's name. Saves are checked
 * on the backend's user row, which the backend updates in place.
 */
package jobs.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.reactModules.resellerFeed.ProfilePicPage;
import com.o1.shop.ui.activity.CameraImageUploadActivity;
import com.o1.shop.ui.activity.LanguageActivity;
import com.o1.shop.ui.activity.ResellerJunctionActivity;
import com.o1.shop.ui.bankDetails.BankDetailsActivity;
import com.o1.shop.ui.earnings.EarningsActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;
import com.o1.shop.ui.sideMenu.EditProfileActivity;
import com.o1.shop.ui.sideMenu.SideMenuFragment;
import com.o1.shop.ui.welrorel.WelroRelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

import app.factory.ShopUtilsKt;
import app.inventory.widgets.ProfilePicBottomSheet;
import app.ui.listeners.BaseActivity;
import host.Host;

/** The reseller feed's side menu: the seller from the server, its entries, and the profile it edits. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    static MainFeedActivity feed() {
        // Each call serves and signs in again before opening the feed.
        Host.serve();
        Host.session();
        Host.start(BaseActivity.createNotificationIntent(RuntimeEnvironment.getApplication(),
                ResellerJunctionActivity.class, 186, ""));
        return Host.nextOf(MainFeedActivity.class);
    }

    /** The reseller feed with its side menu opened. */
    static MainFeedActivity drawer() {
        MainFeedActivity feed = feed();
        ((DrawerLayout) feed.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer is opened without animation, and Host.settle runs before the menu is used.
        Host.settle();
        return feed;
    }

    /** The profile opened from the side menu, once it shows the seller's name from the server. */
    static EditProfileActivity profile(MainFeedActivity feed) {
        Host.click(feed.findViewById(R.id.txt_profile_view_edit));
        EditProfileActivity profile = Host.nextOf(EditProfileActivity.class);
        EditText name = profile.findViewById(R.id.et_full_name_value);
        // Waits for the backend's name, so callers start from a loaded form.
        assertTrue(Host.waitFor(() -> "Asha Verma".equals(name.getText().toString())));
        return profile;
    }

    @Test
    public void entriesOpenTheirScreensAndTheProfileIsSaved() {
        MainFeedActivity feed = drawer();
        TextView header = feed.findViewById(R.id.txt_profile_name);
        assertTrue(Host.waitFor(() -> "Hi Asha Verma!".equals(header.getText().toString())));
        // entry() taps and reads the class of the intent that the tap started.
        assertEquals(EarningsActivity.class.getName(), entry(feed, R.id.card_your_earnings));
        assertEquals(BankDetailsActivity.class.getName(), entry(feed, R.id.card_bank_details));

        EditProfileActivity profile = profile(feed);
        EditText name = profile.findViewById(R.id.et_full_name_value);
        name.setText("Asha Rani Verma");
        Host.click(profile.findViewById(R.id.btn_submit));
        JsonObject user = Host.backend.state.find("users", "userId", 1);
        // The saved name reaches the user row.
        assertTrue(Host.waitFor(() -> "Asha Rani Verma".equals(user.get("userName").getAsString())));

        Host.click(feed.findViewById(R.id.card_choose_language));
        ListView languages = Host.nextOf(LanguageActivity.class).findViewById(R.id.language_list);
        // Picks the list's second language, at position 1, with the same value as the id.
        languages.performItemClick(null, 1, 1);
        // Resets the JVM default locale, which the language choice may have changed, so it does
        // not carry into what follows.
        Locale.setDefault(Locale.US);
        // The choice is saved on the server as a locale code.
        assertTrue(Host.waitFor(() -> "hi_IN".equals(user.get("localeCode").getAsString())));
    }

    @Test
    public void anOccupationOfTheSellersOwnIsTypedAndSaved() {
        EditProfileActivity profile = profile(drawer());
        // Focusing the occupation field opens the occupations dialog.
        profile.findViewById(R.id.et_occupation_value).requestFocus();
        AlertDialog occupations = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the entry at position 6, the one that reveals the free-text occupation field.
        occupations.getListView().performItemClick(null, 6, 6);
        EditText own = profile.findViewById(R.id.et_occupation_other_value);
        assertEquals(View.VISIBLE, own.getVisibility());
        own.setText("Tailor");
        Host.click(profile.findViewById(R.id.btn_submit));
        JsonObject user = Host.backend.state.find("users", "userId", 1);
        // The occupation must be saved as a plain string, not an object or an array.
        assertTrue(Host.waitFor(() -> user.has("occupation") && user.get("occupation").isJsonPrimitive()
                && "Tailor".equals(user.get("occupation").getAsString())));
    }

    @Test
    public void actionCentreListsThePendingOrdersFromTheServer() {
        Host.serve();
        Host.session();
        // Both counts come from the backend: all orders of store 1, and those of them whose status
        // starts with "pending".
        long orders = Host.backend.state.rows("sellerOrders", r -> r.get("storeId").getAsLong() == 1).size();
        long pending = Host.backend.state.rows("sellerOrders", r -> r.get("storeId").getAsLong() == 1
                && r.get("orderStatus").getAsString().startsWith("pending")).size();
        // The class for screen code 542 is opened directly and cast to WelroRelActivity, so any
        // other class fails here.
        WelroRelActivity centre = (WelroRelActivity) Host.start(BaseActivity.createNotificationIntent(
                RuntimeEnvironment.getApplication(), ShopUtilsKt.findClassByCode(542), 542, ""));
        // For example, 5 orders of which 2 are pending must read "5 lifetime orders" and "0 of 2
        // done".
        assertTrue(Host.waitFor(() -> Host.shows(centre, orders + " lifetime orders")));
        assertTrue(Host.shows(centre, "0 of " + pending + " done"));
    }

    @Test
    public void aPhotoTakenAndCroppedBecomesTheProfilePicture() {
        MainFeedActivity feed = drawer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SideMenuFragment menu = Host.fragment(feed, SideMenuFragment.class);
        JsonObject user = Host.backend.state.find("users", "userId", 1);
        // String.valueOf gives "null" when the user has no picture URL, so the later comparison
        // works either way.
        String before = String.valueOf(user.get("profileImageUrl"));

        // No picture yet: the picture opens the image sources; the camera takes one through the image chooser.
        Host.click(feed.findViewById(R.id.img_side_menu_profile_pic));
        // The bottom sheet is found by its tag, and its second option is taken to open the camera.
        ProfilePicBottomSheet sheet = (ProfilePicBottomSheet) feed.getSupportFragmentManager()
                .findFragmentByTag("profileImageUploadBottomSheetDialog");
        sheet.onOptionSelected(sheet.options.get(1));
        CameraImageUploadActivity camera = Host.nextOf(CameraImageUploadActivity.class);
        // Host.photo supplies the camera's picture, and the result then goes back to the feed,
        // which opens the cropper.
        Host.photo(camera);
        Host.returnResult(feed, camera);

        // The cropper: crop done uploads the cropped picture and hands its file back to the side menu.
        ProfilePicPage page = Host.nextOf(ProfilePicPage.class);
        // Advances the main looper 20 ms at a time until the crop view is laid out and shows a
        // bitmap; before then there is no image to crop.
        assertTrue(Host.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Drawable shown = ((ImageView) page.cropImageView.getChildAt(0)).getDrawable();
            return page.cropImageView.getWidth() > 0 && shown != null && ((BitmapDrawable) shown).getBitmap() != null;
        }));
        Host.click(page.findViewById(R.id.edit_completed));
        assertTrue(Host.waitFor(page::isFinishing));
        // Crop done uploads the picture, so the user row's picture URL changes.
        assertNotEquals(before, String.valueOf(user.get("profileImageUrl")));
        Host.returnResult(feed, page);
        // The cropped file's path comes back in the result's fileName extra; the file must end in
        // _cropped.jpg and hold data.
        String cropped = shadowOf(page).getResultIntent().getStringExtra("fileName");
        assertTrue(cropped.endsWith("_cropped.jpg") && new File(cropped).length() > 0);
        // The side menu keeps that path as its picture.
        assertEquals(cropped, menu.getProfileImagePath());

        // The side menu now shows that picture, and opens it to view.
        Host.click(feed.findViewById(R.id.img_side_menu_profile_pic));
        ProfilePicPage view = Host.nextOf(ProfilePicPage.class);
        // With a picture set, the same tap opens the viewer on that file.
        assertEquals(cropped, view.getIntent().getStringExtra("IMAGE_PATH"));
        assertEquals(View.VISIBLE, view.imageView.getVisibility());
    }

    static String entry(MainFeedActivity feed, int id) {
        // Same pattern as DashboardTest.tab: taps the view and returns the class of the next
        // started intent, or null if none was started.
        Host.click(feed.findViewById(id));
        Intent next = Host.nextIntent();
        return next == null ? null : next.getComponent().getClassName();
    }
}
