/*
 * Takes a new seller from OTP sign-up into the first-products screen with two photos, then checks
 * validation and saving against the fake backend. The photos are built as the onboarding gallery
 * would hand them on, and AbProductDetailsActivity is started directly. An empty save must show
 * all three errors and create nothing. After the name and price are typed and a classification is
 * picked through two result-returning screens, saving must create two products. Each product gets
 * the same details and one photo.
 */
package jobs.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixneto.SellerProductImageModel;
import com.o1.shop.ui.activity.AbProductDetail.AbProductDetailsActivity;
import com.o1.shop.ui.activity.GSTClassificationSearchActivity;
import com.o1.shop.ui.activity.ProductGSTClassificationActivity;
import com.o1.shop.ui.onboardingflow.OnboardingFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import host.Host;
import host.SignIn;
import jobs.store.Screens;

/**
 * Onboarding's first products: a new seller's two gallery photos get one name, price and GST classification on the
 * product details screen (auto-fill), a save with nothing typed shows the code's errors and sends nothing, and
 * "Save all 2 products" makes both products in the seller's store on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstProductsTest {

    @Test
    public void twoPhotosBecomeTheNewSellersFirstProducts() {
        Host.serve();
        String phone = "9123456781";
        // A number the seed does not know signs up; its OTP is read from the backend's map of
        // issued codes.
        SignIn.enterOtp(SignIn.toOtp(phone), Host.backend.state.otps.get(phone));
        SignIn.follow(OnboardingFlowActivity.class);
        // The store id comes from the user row the sign-up created, so product rows can be
        // filtered to this store.
        long storeId = Host.backend.state.find("users", "userPhone", phone).get("storeId").getAsLong();

        // The photos as the onboarding gallery hands them on once the server has them.
        List<SellerProductImageModel> photos = new ArrayList<>();
        // Each photo gets a fresh backend id and an image URL on the fake server, so the two are
        // distinct.
        for (int i = 0; i < 2; i++) {
            long id = Host.backend.state.nextId();
            photos.add(new SellerProductImageModel(id, Host.backend.url() + "img/" + id + ".png", 1));
        }
        Intent intent = AbProductDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), photos);
        AbProductDetailsActivity details = (AbProductDetailsActivity) Host.start(intent);
        // The save label counts the photos, so two photos read "Save all 2 products".
        assertEquals("Save all 2 products", details.saveText.getText().toString());

        Host.click(details.saveButtonLayout);
        assertEquals(View.VISIBLE, details.nameErrorText.getVisibility());
        assertEquals(View.VISIBLE, details.priceErrorText.getVisibility());
        assertEquals(View.VISIBLE, details.classificationErrorText.getVisibility());
        // Validation must stop the request, so no product row exists yet for this store.
        assertTrue(Host.backend.state.rows("storeProducts", p -> p.get("storeId").getAsLong() == storeId).isEmpty());

        details.productNameField.setText("Jute Tote Bag");
        details.priceField.setText("249");
        Host.click(details.classificationLayout);
        ProductGSTClassificationActivity classification = Host.nextOf(ProductGSTClassificationActivity.class);
        // Opens the classification search and searches for "jute".
        GSTClassificationSearchActivity search = Screens.gstSearch(classification, "jute");
        // The results load asynchronously; no activity is passed for the wait.
        assertTrue(Host.until(null, () -> search.subCategoryList.getAdapter() != null));
        // row lays the list out first, since RecyclerView has no child views until layout.
        Host.click(row(search.subCategoryList, "Jute bags"));
        // Results are returned innermost first: the search hands its pick to the classification
        // screen, which then hands it to the details screen.
        Host.returnResult(classification, search);
        Host.returnResult(details, classification);
        assertEquals("Jute bags", details.classificationText.getText().toString());

        Host.click(details.saveButtonLayout);
        // Two rows appear, one per photo, so the wait ends at exactly 2.
        assertTrue(Host.until(null, () -> Host.backend.state.rows("storeProducts",
                p -> p.get("storeId").getAsLong() == storeId).size() == 2));
        for (JsonObject made : Host.backend.state.rows("storeProducts", p -> p.get("storeId").getAsLong() == storeId)) {
            assertEquals("Jute Tote Bag", made.get("productName").getAsString());
            assertEquals(249, made.get("productPrice").getAsLong());
            // The subcategory id stored must be the one the picked "Jute bags" row carries.
            assertEquals(72, made.get("gstSubcategoryId").getAsLong());
            // Each product keeps just its own photo, not both.
            assertEquals(1, made.getAsJsonArray("imageUrls").size());
        }
        // The details screen is still in its loading state after the save.
        assertTrue(details.loading);
    }

    /** The list row that shows the text, laid out first. */
    private static View row(RecyclerView list, String text) {
        // Lays the list out at 480 by 1600 px so its rows are created; a row that would fall below
        // 1600 px is never built and so is not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // The failure lists every text in the list to show what was there instead.
        throw new AssertionError("no row " + text + " in " + Host.texts(list));
    }
}
