/*
 * Walks the click-to-WhatsApp ads screens (code 530) on the backend replacement. The tips come
 * from the server; a chosen language lands in the store's ctwSetups row. With a language already
 * saved, the setup button leads to the payment step, where products are confirmed through two
 * child screens. Their results are handed back by hand through back, and a payment screen left
 * unpaid leaves the order created and no ad stored.
 */
package jobs.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.paymentmethod.RazorpayPaymentActivity;
import com.o1.shop.ui.productCollection.ProductCollectionActivity;
import com.o1.shop.ui.whatsappads.CTWConfirmProductCategoryActivity;
import com.o1.shop.ui.whatsappads.CTWPaymentStepActivity;
import com.o1.shop.ui.whatsappads.CTWSelectLanguageActivity;
import com.o1.shop.ui.whatsappads.CTWSetupPageActivity;
import com.o1.shop.ui.whatsappads.FAQTipsActivity;
import com.o1.shop.ui.whatsappads.WhatsAppAdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ctw.payment.CtwPaymentSetupFragment;
import app.ctw.payment.CtwProductCategoryFragment;
import host.Host;

/** Click-to-WhatsApp ads (screen code 530): the ad's languages saved, its products confirmed, and its payment left unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppAdsTest {

    static WhatsAppAdsActivity ads() {
        // The seed's zero count is waited for, so the screen's data has loaded before a caller
        // clicks anything.
        WhatsAppAdsActivity ads = Host.link(530, WhatsAppAdsActivity.class);
        assertTrue(Host.until(ads, () -> Host.shows(ads, "Ads run so far: 0")));
        return ads;
    }

    @Test
    public void theTipsToTalkToCustomersComeFromTheServer() {
        Marketing.serve();
        Host.click(ads().findViewById(R.id.ctw_ads_tips_button));
        FAQTipsActivity tips = Host.nextOf(FAQTipsActivity.class);
        Host.assertShows(tips, "Reply to a buyer's WhatsApp message within an hour", "Send photos and the price of the product asked for");
    }

    @Test
    public void theAdsLanguagesAreSaved() {
        Marketing.serve();
        WhatsAppAdsActivity ads = ads();
        Host.click(ads.findViewById(R.id.ctw_ads_setup_button));
        CTWSetupPageActivity setup = Host.nextOf(CTWSetupPageActivity.class);
        View language = setup.findViewById(R.id.ctw_button_link_language);
        // The language link is clicked only once the setup page has made it visible.
        assertTrue(Host.until(setup, () -> language.getVisibility() == View.VISIBLE));
        Host.click(language);
        CTWSelectLanguageActivity languages = Host.nextOf(CTWSelectLanguageActivity.class);
        // Marathi showing is taken as a sign that the language list has loaded; Hindi is the row
        // then ticked.
        assertTrue(Host.until(languages, () -> Host.shows(languages, "Marathi")));
        // The whole window is searched for the recycler row showing Hindi, and its checkbox is
        // clicked.
        Host.click(Marketing.row(languages.getWindow().getDecorView(), "Hindi").findViewById(R.id.cb_language));
        Host.click(languages.findViewById(R.id.bottom_button));
        // The stored setup for store 1 is read once and then watched until its languages array
        // fills.
        JsonObject saved = Host.backend.state.find("ctwSetups", "storeId", 1);
        assertTrue(Host.until(languages, () -> saved.getAsJsonArray("languages").size() == 1));
        assertEquals("HINDI", saved.getAsJsonArray("languages").get(0).getAsString());
    }

    @Test
    public void theAdsProductsAreConfirmedAndItsPaymentStaysUnpaid() {
        JsonArray hindi = new JsonArray();
        hindi.add("HINDI");
        // Seeding a saved language before the screen opens is what sends the setup button to the
        // payment step asserted next.
        Marketing.serve().find("ctwSetups", "storeId", 1).add("languages", hindi);
        WhatsAppAdsActivity ads = ads();
        Host.click(ads.findViewById(R.id.ctw_ads_setup_button));
        CTWPaymentStepActivity pay = Host.nextOf(CTWPaymentStepActivity.class);
        // The fragment is kept so that later results can be handed to it directly.
        CtwPaymentSetupFragment payment = Host.fragment(pay, CtwPaymentSetupFragment.class);

        Host.click(pay.findViewById(R.id.ctw_button_payment_step_confirm_products));
        CTWConfirmProductCategoryActivity categories = Host.nextOf(CTWConfirmProductCategoryActivity.class);
        View next = categories.findViewById(R.id.bottom_button);
        // Waits for both the next button and a loaded category.
        assertTrue(Host.until(categories, () -> next.getVisibility() == View.VISIBLE && Host.shows(categories, "Home Decor")));
        Host.click(next);
        ProductCollectionActivity products = Host.nextOf(ProductCollectionActivity.class);
        // The backend's products with a catalogue id of at most 102 are counted; the collection
        // must list exactly that many.
        long ethnic = Host.backend.state.rows("products", p -> p.get("catalogueId").getAsLong() <= 102).size();
        assertTrue(Host.until(products, () -> Marketing.rows(products, R.id.list_product_collection) == ethnic));
        Host.click(products.findViewById(R.id.bottom_button));
        // Results go back by hand in order: the product list to the category fragment, then the
        // categories to the payment fragment, both under request code 1102.
        back(products, categories, Host.fragment(categories, CtwProductCategoryFragment.class), 1102);
        back(categories, pay, payment, 1102);
        assertTrue(Host.shows(pay, "Ethnic Wear"));

        Host.click(pay.findViewById(R.id.ctw_button_razorpay_payment));
        RazorpayPaymentActivity razorpay = Host.nextOf(RazorpayPaymentActivity.class);
        // The payment screen's result goes back under request code 321 without a payment being
        // made, so the step shows its error text.
        back(razorpay, pay, payment, 321);
        assertTrue(Host.shows(pay, pay.getString(R.string.ctw_payment_error)));
        JsonObject order = Host.backend.state.find("ctwPayments", "storeId", 1);
        // The order stays created for 1500, and the ctwAds table stays empty.
        assertEquals("created", order.get("status").getAsString());
        assertEquals(1500, order.get("amount").getAsInt());
        assertTrue(Host.backend.state.rows("ctwAds", r -> true).isEmpty());
    }

    /** Hands the result of a finished screen back to the fragment that started it for the request code. */
    static void back(Activity from, Activity to, androidx.fragment.app.Fragment fragment, int request) {
        // back requires the source screen to be finishing and fails otherwise.
        assertTrue(Host.until(from, from::isFinishing));
        // The result code and intent are whatever the finished activity set, read from its shadow.
        fragment.onActivityResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Host.settle();
    }
}
