/*
 * Opens the list of delivered orders to rate, taps a star on a row to open that suborder's rating
 * page, submits, and checks the rating kept on suborder 812 in the server's state. The second test
 * changes the stars on the page before submitting, to show that the last tap is kept and not the
 * one made on the list.
 */
package jobs.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.o1.dash101.R;
import com.o1.shop.ui.rateOrder.RatingOrderActivity;
import com.o1.shop.ui.rateOrderSuccess.RateOrderSuccessActivity;
import com.o1.shop.ui.ratingOrderDetail.RatingOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import host.Host;

/** Rating: the delivered orders to rate, a suborder's rating, kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    @Test
    public void aDeliveredSuborderIsRated() {
        Backend b = Host.serve();
        Host.session();
        Activity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), RatingOrderActivity.class));
        Host.until(null, () -> Host.shows(list, "Embroidered Cushion Cover"));
        assertTrue(Host.shows(list, "Ravi Kumar"));

        // Four stars tapped on the list carry over to the detail page, and submitting keeps 4.
        Host.click(list.findViewById(R.id.ivStar4));
        RatingOrderDetailActivity detail = Host.nextOf(RatingOrderDetailActivity.class);
        Host.until(null, () -> Host.shows(detail, "Good quality"));
        Host.click(detail.findViewById(R.id.ctvSubmit));
        Host.nextOf(RateOrderSuccessActivity.class);
        assertEquals(4, AfterOrderTest.CartRoutesView.suborder(b, 812).get("rating").getAsInt());
    }

    @Test
    public void theStarsLastTappedAreTheRatingKept() {
        Backend b = Host.serve();
        Host.session();
        Activity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), RatingOrderActivity.class));
        Host.until(null, () -> Host.shows(list, "Embroidered Cushion Cover"));

        Host.click(list.findViewById(R.id.ivStar4));
        RatingOrderDetailActivity detail = Host.nextOf(RatingOrderDetailActivity.class);
        Host.until(null, () -> Host.shows(detail, "Good quality"));
        // Taps of 1, then 3, then 1 leave 1 as the rating, replacing the 4 from the list.
        Host.click(detail.findViewById(R.id.ivStar1));
        Host.click(detail.findViewById(R.id.ivStar3));
        Host.click(detail.findViewById(R.id.ivStar1));
        Host.click(detail.findViewById(R.id.ctvSubmit));
        Host.nextOf(RateOrderSuccessActivity.class);
        assertEquals(1, AfterOrderTest.CartRoutesView.suborder(b, 812).get("rating").getAsInt());
    }
}
