/*
 * Covers the Instagram drafts of a store whose account is linked. drafts() does sign-in, linking
 * and inventory loading once per test, keeping the inventory in a field. Each call then reopens
 * the albums screen from that inventory, taps its Instagram icon and hands the result back, giving
 * a fresh drafts screen. Seed data gives two drafts (901, 902), and a sync adds a third (903).
 * tile() waits until a position's row exists before tapping it, since the list lays rows out
 * lazily. The tests make products from drafts, discard drafts and unlink the account, and page
 * through a long list after a discard.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import app.store.ui.InstagramDraftsFragment;
import app.util.AppUtils;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.PhoneGalleryAlbumsActivity;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.o1.shop.ui.dashProductManagement.DashInstagramProductsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;

/**
 * The Instagram drafts of a seller whose store has linked its account (dashboard, Products, Add products, the albums'
 * Instagram icon): a sync brings in a new post, two drafts made into products at once and one on its own, with its
 * caption; drafts discarded; the account unlinked from the inventory's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class InstagramDraftsTest {

    @Test
    public void draftsAreSyncedAndMadeIntoProducts() {
        DashInstagramProductsActivity screen = drafts();
        InstagramDraftsFragment drafts = Host.fragment(screen, InstagramDraftsFragment.class);
        assertTrue(Host.until(screen, () -> drafts.posts.size() == 2));

        // The sync brings in post 903 and shows the insta_sync_success toast.
        Host.click(screen.findViewById(R.id.instagram_drafts_sync));
        assertTrue(Host.until(screen, () -> drafts.posts.size() == 3));
        assertEquals(screen.getString(R.string.insta_sync_success), Screens.toast());

        // Two drafts at once: one set of details for both.
        tile(screen, drafts, 0);
        tile(screen, drafts, 1);
        // With two tiles selected, upload opens a single product screen, and its details go to
        // both drafts.
        Host.click(screen.findViewById(R.id.instagram_drafts_upload));
        StoreProductManagementActivity both = Host.nextOf(StoreProductManagementActivity.class);
        Host.click(both.bottomRightActionButton);
        // Saving with no name puts "<name hint> cannot be empty" into maxPriceText, so this checks
        // that validation ran before anything was sent.
        assertEquals(both.getString(R.string.hint_product_name) + " cannot be empty", both.maxPriceText.getText().toString());
        both.productNameInput.setText("Festive Kurta");
        both.costPriceField.setText("899");
        Host.click(both.bottomRightActionButton);
        // The product screen finishes only after the save has succeeded.
        assertTrue(Host.until(null, both::isFinishing));
        for (long id : new long[]{901, 902}) {
            JsonObject made = Host.backend.state.find("storeProducts", "productId",
                    Host.backend.state.find("instagramPosts", "instagramId", id).get("productId"));
            assertEquals("Festive Kurta", made.get("productName").getAsString());
            // The image is the post's own, served by the backend. For post 901 the URL is the
            // backend's URL followed by "img/insta-901.png".
            assertEquals(Host.backend.url() + "img/insta-" + id + ".png", made.getAsJsonArray("imageUrls").get(0).getAsString());
        }

        // One draft on its own: its caption is the description.
        screen.finish();
        DashInstagramProductsActivity again = drafts();
        InstagramDraftsFragment left = Host.fragment(again, InstagramDraftsFragment.class);
        // Only 903 is left, because 901 and 902 now have products.
        assertTrue(Host.until(again, () -> left.posts.size() == 1 && left.posts.get(0).getInstagramId() == 903));
        tile(again, left, 0);
        Host.click(again.findViewById(R.id.instagram_drafts_upload));
        StoreProductManagementActivity one = Host.nextOf(StoreProductManagementActivity.class);
        assertEquals("Mirror work clutch", one.descriptionText.getText().toString());
        one.productNameInput.setText("Mirror Clutch");
        one.costPriceField.setText("450");
        Host.click(one.bottomRightActionButton);
        assertTrue(Host.until(null, one::isFinishing));
        JsonObject clutch = Host.backend.state.find("storeProducts", "productName", "Mirror Clutch");
        assertEquals("Mirror work clutch", clutch.get("productDescription").getAsString());
        // The clutch's productId is compared as a JSON element with the productId kept on post
        // 903.
        assertEquals(clutch.get("productId"), Host.backend.state.find("instagramPosts", "instagramId", 903).get("productId"));

        Host.click(again.findViewById(R.id.instagram_drafts_sync));
        // After 903 becomes a product, a sync leaves no drafts, and the empty text shows.
        assertTrue(Host.until(again, () -> left.posts.isEmpty() && left.emptyText.getVisibility() == View.VISIBLE));
    }

    @Test
    public void draftsAreDiscardedAndTheAccountUnlinked() {
        DashInstagramProductsActivity screen = drafts();
        InstagramDraftsFragment drafts = Host.fragment(screen, InstagramDraftsFragment.class);
        assertTrue(Host.until(screen, () -> drafts.posts.size() == 2));
        tile(screen, drafts, 0);
        tile(screen, drafts, 1);
        Host.click(screen.findViewById(R.id.instagram_drafts_discard));
        assertTrue(Host.until(screen, () -> drafts.posts.isEmpty()));
        // Discarding does not delete the backend rows; it marks them with a discarded property.
        assertTrue(Host.backend.state.find("instagramPosts", "instagramId", 901).has("discarded"));
        assertTrue(Host.backend.state.find("instagramPosts", "instagramId", 902).has("discarded"));

        // The inventory's menu: unlink Instagram.
        screen.finish();
        // The inventory stays alive under the finished drafts screen, so its menu can be opened
        // straight away.
        Host.click(inventory.findViewById(R.id.menuIcon));
        assertTrue(Host.until(inventory, () -> inventory.popupWindow.getListView() != null
                && inventory.popupWindow.getListView().getChildCount() > 0));
        // The loop searches the popup's items for the logout_insta label and keeps the last
        // matching position.
        int unlink = -1;
        for (int i = 0; i < inventory.popupWindow.getListView().getAdapter().getCount(); i++) {
            if (inventory.getString(R.string.logout_insta).equals(inventory.popupWindow.getListView().getAdapter().getItem(i))) {
                unlink = i;
            }
        }
        assertTrue(inventory.popupWindow.performItemClick(unlink));
        // Unlinking must clear the app's linked flag, set instagramLinked to false on store 1's
        // row, and show the logout_insta_success toast.
        assertTrue(Host.until(inventory, () -> !AppUtils.isInstagramLinked(inventory)));
        assertFalse(Host.backend.state.find("stores", "storeId", 1).get("instagramLinked").getAsBoolean());
        assertEquals(inventory.getString(R.string.logout_insta_success), Screens.toast());
    }

    @Test
    public void draftsAfterADiscardAreAllListedOnScrolling() {
        DashInstagramProductsActivity screen = drafts();
        InstagramDraftsFragment drafts = Host.fragment(screen, InstagramDraftsFragment.class);
        assertTrue(Host.until(screen, () -> drafts.posts.size() == 2));
        // More posts than a page: a sync brings them in, 103 drafts in all.
        for (long id = 1001; id <= 1100; id++) {
            // Each copy comes from post 901 and gets its own instagramId and media id, 1001 to
            // 1100. That makes 100 more posts and, with 901 to 903, 103 drafts.
            JsonObject post = Host.backend.state.find("instagramPosts", "instagramId", 901).deepCopy();
            post.addProperty("instagramId", id);
            post.addProperty("instagramMediaId", "ig-media-" + id);
            Host.backend.state.add("instagramPosts", post);
        }
        Host.click(screen.findViewById(R.id.instagram_drafts_sync));
        // At least 20 posts with no load running means the first page has arrived.
        assertTrue(Host.until(screen, () -> drafts.posts.size() >= 20 && !drafts.loading));

        tile(screen, drafts, 0);
        tile(screen, drafts, 1);
        // Selecting tiles can trigger a page load, and the discard waits until none is running.
        assertTrue(Host.until(screen, () -> !drafts.loading));
        Host.click(screen.findViewById(R.id.instagram_drafts_discard));
        assertTrue(Host.until(screen, () -> drafts.posts.stream().noneMatch(post -> post.getInstagramId() == 901 || post.getInstagramId() == 902)));

        // The list is scrolled to its last row only between loads, and the condition is checked
        // again until the list reports its end with nothing loading, so each pass can pull the
        // next page.
        assertTrue(Host.until(screen, () -> {
            if (!drafts.loading) {
                drafts.recyclerView.scrollToPosition(drafts.posts.size() - 1);
            }
            return drafts.reachedEnd && !drafts.loading;
        }));
        // Of the 103 drafts, 901 and 902 were discarded, so 101 remain once every page is in.
        assertEquals(101, drafts.posts.size());
    }

    /**
     * Null at each test's start, because JUnit makes a new instance per test. drafts() sets it
     * once and reuses it afterwards.
     */
    private StoreInventoryManagementActivity inventory;

    /** A seller whose store linked Instagram: the drafts, reached from the dashboard's Products tab. */
    private DashInstagramProductsActivity drafts() {
        if (inventory == null) {
            // A spinner's selection is reported after its layout, as on a device (the product screen selects again on each report).
            System.setProperty("robolectric.useRealSpinnerSelection", "true");
            Screens.signIn();
            Host.backend.state.find("stores", "storeId", 1).addProperty("instagramLinked", true);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Activity dashboard = Screens.dashboard();
            // The test waits until the app itself sees the link set on store 1's row, before it
            // opens Products.
            assertTrue(Host.until(dashboard, () -> AppUtils.isInstagramLinked(dashboard)));
            Host.click(dashboard.findViewById(R.id.image_button_products));
            inventory = Host.nextOf(StoreInventoryManagementActivity.class);
            // The seed product "Jute Tote Bag" showing marks the inventory as loaded.
            assertTrue(Host.until(null, () -> Host.shows(inventory, "Jute Tote Bag")));
        }
        PhoneGalleryAlbumsActivity albums = Screens.albums(inventory);
        Host.click(albums.findViewById(R.id.image_instagram));
        // The albums screen's result is delivered to the inventory, and that is what opens the
        // drafts screen.
        Host.returnResult(inventory, albums);
        DashInstagramProductsActivity screen = Host.nextOf(DashInstagramProductsActivity.class);
        assertNotNull(Host.fragment(screen, InstagramDraftsFragment.class));
        return screen;
    }

    private static void tile(Activity screen, InstagramDraftsFragment drafts, int position) {
        // The view holder is null until the row at that position is laid out, so the test waits
        // before tapping.
        assertTrue(Host.until(screen, () -> drafts.recyclerView.findViewHolderForAdapterPosition(position) != null));
        Host.click(drafts.recyclerView.findViewHolderForAdapterPosition(position).itemView);
    }
}
