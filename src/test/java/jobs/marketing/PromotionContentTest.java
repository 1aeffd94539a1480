package jobs.marketing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.o1.dash101.R;
import com.o1.shop.ui.shareyourshop.ShareYourShopActivity;
import com.o1.shop.ui.storiesPromotion.StoriesPromotionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/** The dashboard's stories and share-your-shop: the server's stories, with how often each was shared, and its sections. */
@RunWith(RobolectricTestRunner.class)
public class PromotionContentTest {

    @Test
    public void theStoriesAndTheShareYourShopSectionsComeFromTheServer() {
        Activity dash = Marketing.dashboard();
        Host.click(dash.findViewById(R.id.whatsapp_status));
        StoriesPromotionActivity stories = Host.nextOf(StoriesPromotionActivity.class);
        assertTrue(Marketing.until(() -> Host.shows(stories, "Diwali sale")));
        assertTrue(Host.shows(stories, "Shared 0 times"));

        Host.click(dash.findViewById(R.id.your_shop));
        ShareYourShopActivity shop = Host.nextOf(ShareYourShopActivity.class);
        assertTrue(Marketing.until(() -> Marketing.rows(shop, R.id.content_list) == 3 && Marketing.rows(shop, R.id.status_list) == 2));
    }
}
