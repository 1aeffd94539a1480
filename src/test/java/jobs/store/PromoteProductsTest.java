/*
 * Opens the product promotion picker directly with the list type 333 in a served, signed-in
 * session, since nothing in the app starts it. The first test waits for the loaded items and
 * compares the first one's share text with the store's name and the domain the backend holds. The
 * second picks the first product, shares it through the WhatsApp screen's broadcast button and
 * checks the intent that comes out: addressed to the WhatsApp package, ACTION_SEND_MULTIPLE, with
 * content-scheme image URIs only.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ixneto.StorePromotionItemModel;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreItemsPromotionManagementActivity;
import com.o1.shop.ui.activity.StoreWhatsAppPromotionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;

import host.Host;

/** The picker of products to promote together (nothing in the app starts it): the store's products, with its share text. */
@RunWith(RobolectricTestRunner.class)
public class PromoteProductsTest {

    @Test
    public void listsTheStoresProductsWithItsShareText() {
        Host.serve();
        Host.session();
        // 333: the screen's list of products (PRODUCT_SHARE_OPTION).
        StoreItemsPromotionManagementActivity screen = (StoreItemsPromotionManagementActivity) Host.start(
                StoreItemsPromotionManagementActivity.createIntent(RuntimeEnvironment.getApplication(), 333));
        assertTrue(Host.until(null, () -> !screen.promotionItems.isEmpty()));
        StorePromotionItemModel item = screen.promotionItems.get(0);
        // The domain is read from the backend's store 1, so the expected text follows the served
        // data rather than a fixed string.
        assertEquals("Shop at Asha Fashions: https://" + Host.backend.state.find("stores", "storeId", 1).get("domain").getAsString(),
                item.getPromotionItemShareString());
    }

    @Test
    public void broadcastsAProductsImageToWhatsAppAsAContentUriTheOtherAppCanRead() {
        Host.serve();
        Host.session();
        // Both storage permissions are granted before the screen is created.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StoreItemsPromotionManagementActivity screen = (StoreItemsPromotionManagementActivity) Host.start(
                StoreItemsPromotionManagementActivity.createIntent(RuntimeEnvironment.getApplication(), 333));
        RecyclerView list = screen.findViewById(R.id.storePromotionRecyclerView);
        // The wait holds until the first row is bound and has its parentLayout, the view that
        // takes the selecting click.
        assertTrue(Host.until(screen, () -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.parentLayout) != null));
        Host.click(list.getChildAt(0).findViewById(R.id.parentLayout));
        Host.click(screen.whatsAppShareLayout);
        StoreWhatsAppPromotionActivity whatsApp = Host.nextOf(StoreWhatsAppPromotionActivity.class);
        Host.click(whatsApp.broadcastTextButton);
        Intent[] share = new Intent[1];
        // Each poll lets the main looper run 500 ms of delayed work, then takes the next recorded
        // intent; the first intent of any kind ends the wait, so the asserts below also prove that
        // it was the share.
        assertTrue(Host.until(null, () -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            share[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return share[0] != null;
        }));
        assertEquals("com.whatsapp", share[0].getPackage());
        ArrayList<Uri> images = share[0].getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // A non-empty list keeps the scheme loop from passing with nothing checked.
        assertFalse(images.isEmpty());
        for (Uri image : images) {
            assertEquals("content", image.getScheme());
        }
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share[0].getAction());
    }
}
