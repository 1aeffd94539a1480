/*
 * Opens the product promotion picker directly with a list code and checks its first item's share
 * text. The text joins the seeded store's name with the domain the server holds for store 1, so
 * the expected string is built from the server's own state.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixneto.StorePromotionItemModel;
import com.o1.shop.ui.activity.StoreItemsPromotionManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;

/** The picker of products to promote together (nothing in the app starts it): the store's products, with its share text. */
@RunWith(RobolectricTestRunner.class)
public class PromoteProductsTest {

    @Test
    public void listsTheStoresProductsWithItsShareText() {
        // A new server and the seed's seller signed in, the same two steps Screens.signIn takes.
        Host.serve();
        Host.session();
        // 333: the screen's list of products (PRODUCT_SHARE_OPTION).
        StoreItemsPromotionManagementActivity screen = (StoreItemsPromotionManagementActivity) Host.start(
                StoreItemsPromotionManagementActivity.createIntent(RuntimeEnvironment.getApplication(), 333));
        // The items arrive after the server answers, so the test waits for the list to be
        // non-empty before reading its first entry.
        assertTrue(Host.until(null, () -> !screen.promotionItems.isEmpty()));
        StorePromotionItemModel item = screen.promotionItems.get(0);
        assertEquals("Shop at Asha Fashions: https://" + Host.backend.state.find("stores", "storeId", 1).get("domain").getAsString(),
                item.getPromotionItemShareString());
    }
}
