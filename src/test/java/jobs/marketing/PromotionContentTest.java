/*
 * Opens the stories and share-your-shop screens from the dashboard, shares an item from each to
 * WhatsApp, and checks both the outgoing intent and the backend's shares rows. whatsApp has to
 * register before any share, so that the implicit intent resolves. shared takes the source tag
 * that tells the two screens' records apart.
 */
package jobs.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.shareyourshop.ShareYourShopActivity;
import com.o1.shop.ui.storiesPromotion.StoriesPromotionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/**
 * The dashboard's stories and share-your-shop: the server's stories, with how often each was shared, and its sections;
 * a story shared to WhatsApp from each, with the store's message and the story's image, and the share recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionContentTest {

    /**
     * The exact text each share must carry, taken from the seed's store.
     */
    static final String MESSAGE = "Shop at Asha Fashions: https://ashafashions.storefront.example";

    @Test
    public void theStoriesAndTheShareYourShopSectionsComeFromTheServerAndAreShared() throws Exception {
        Activity dash = Marketing.dashboard();
        // The receiving app is registered after the dashboard is up and before either share button
        // is clicked.
        Marketing.whatsApp();
        Host.click(dash.findViewById(R.id.whatsapp_status));
        StoriesPromotionActivity stories = Host.nextOf(StoriesPromotionActivity.class);
        assertTrue(Host.until(stories, () -> Host.shows(stories, "Diwali sale")));
        // The count is read from the server's story before this test records any share.
        assertTrue(Host.shows(stories, "Shared 0 times"));
        Host.click(stories.findViewById(R.id.whatsapp_button));
        // STORY_HOMEPAGE is the share source the backend must store for a share from the stories
        // screen.
        shared(stories, "STORY_HOMEPAGE");

        Host.click(dash.findViewById(R.id.your_shop));
        ShareYourShopActivity shop = Host.nextOf(ShareYourShopActivity.class);
        RecyclerView status = shop.findViewById(R.id.status_list);
        // Both lists must reach their counts, and the status list must have a laid-out child.
        // Adapter counts alone do not give a row view to click.
        assertTrue(Host.until(shop, () -> Marketing.rows(shop, R.id.content_list) == 3 && Marketing.rows(shop, R.id.status_list) == 2 && status.getChildCount() > 0));
        Host.click(status.getChildAt(0).findViewById(R.id.whatsapp_button));
        shared(shop, "CHANGE_SHOP_IMAGE");
    }

    /** The WhatsApp share that the screen started carries the store's message and one image; the server recorded it for the first story. */
    static void shared(Activity screen, String source) {
        // Fails the test if the screen started no implicit intent.
        Intent sent = Marketing.sent(screen);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(MESSAGE, sent.getStringExtra(Intent.EXTRA_TEXT));
        // Exactly one image is streamed with the message.
        assertEquals(1, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // The intent can be seen before the backend row exists, so the row is waited for before it
        // is read.
        assertTrue(Host.until(screen, () -> !Host.backend.state.rows("shares", r -> source.equals(r.get("shareSource").getAsString())).isEmpty()));
        // Filtering by source each time keeps the story screen's row from satisfying the shop's
        // check.
        JsonObject share = Host.backend.state.rows("shares", r -> source.equals(r.get("shareSource").getAsString())).get(0);
        assertEquals(701, share.get("contentId").getAsLong());
        assertEquals("WHATSAPP_SHARE", share.get("shareDestination").getAsString());
        assertEquals("Story", share.get("contentType").getAsString());
    }
}
