/*
 * Paints the product details screen's delivery estimate from a loaded Resource. The holder is a
 * DeliveryDateObserver whose activity owns the views, and data is the Resource whose payload is
 * the delivery day string. Mode 0 shows the estimate message in delivery_tag and the day in
 * delivery_day, both green. Mode 1 shows only the day, in orange-red, and hides delivery_tag.
 * Views are looked up through the activity's findCachedViewById.
 */
package unnamed;

import android.view.View;

import androidx.core.content.ContextCompat;

import app.ui.decor.Resource;
import com.o1.dash101.R;
import com.o1.shop.ui.productDetails.ProductDetailsActivity;
import com.o1.shop.ui.productDetails.ProductDetailsActivity.DeliveryDateObserver;
import com.o1.shop.ui.view.CustomTextView;

import kotlin.jvm.internal.Intrinsics;

public final class DeliveryEstimateRunnable implements Runnable {
    public final int mode;
    public final Object holder;
    public final Object data;

    public DeliveryEstimateRunnable(int mode, Object holder, Object data) {
        this.mode = mode;
        this.holder = holder;
        this.data = data;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 1 is the orange-red, day-only variant. Any mode other than 0 or 1 throws a
        // NullPointerException.
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                ProductDetailsActivity productDetailsActivity = ((DeliveryDateObserver) this.holder).activity;
                Object dayValue = ((Resource) this.data).getData();
                if (dayValue != null) {
                    String deliveryDay = (String) dayValue;
                    CustomTextView customTextView = (CustomTextView) productDetailsActivity.findCachedViewById(R.id.delivery_tag);
                    customTextView.setTextColor(ContextCompat.getColor(productDetailsActivity, R.color.orange_red));
                    CustomTextView customTextView2 = (CustomTextView) productDetailsActivity.findCachedViewById(R.id.delivery_day);
                    customTextView2.setTextColor(ContextCompat.getColor(productDetailsActivity, R.color.orange_red));
                    CustomTextView customTextView3 = (CustomTextView) productDetailsActivity.findCachedViewById(R.id.delivery_day);
                    customTextView3.setText(deliveryDay);
                    customTextView3.setVisibility(View.VISIBLE);
                    CustomTextView customTextView4 = (CustomTextView) productDetailsActivity.findCachedViewById(R.id.delivery_tag);
                    customTextView4.setVisibility(View.GONE);
                    return;
                }
                // A null payload raises a Kotlin NullPointerException. The check comes before any
                // view is touched, so the screen is never left half-updated.
                Intrinsics.throwNpe();
                throw null;
            }
            throw null;
        }
        ProductDetailsActivity productDetailsActivity2 = ((DeliveryDateObserver) this.holder).activity;
        // The message string is read before the null check, so it is fetched even when the payload
        // turns out to be null.
        String estimateMessage = productDetailsActivity2.getString(R.string.edd_estimate_message);
        Object dayValue = ((Resource) this.data).getData();
        if (dayValue != null) {
            String deliveryDay = (String) dayValue;
            CustomTextView customTextView5 = (CustomTextView) productDetailsActivity2.findCachedViewById(R.id.delivery_tag);
            // Each run sets the colour of both views anew, so neither mode keeps the other's
            // colour on a later run.
            customTextView5.setTextColor(ContextCompat.getColor(productDetailsActivity2, R.color.green));
            CustomTextView customTextView6 = (CustomTextView) productDetailsActivity2.findCachedViewById(R.id.delivery_day);
            customTextView6.setTextColor(ContextCompat.getColor(productDetailsActivity2, R.color.green));
            CustomTextView customTextView7 = (CustomTextView) productDetailsActivity2.findCachedViewById(R.id.delivery_tag);
            // Unlike mode 1, this path makes delivery_tag visible again, which undoes a hide left
            // by an earlier mode-1 run.
            customTextView7.setText(estimateMessage);
            customTextView7.setVisibility(View.VISIBLE);
            CustomTextView customTextView8 = (CustomTextView) productDetailsActivity2.findCachedViewById(R.id.delivery_day);
            customTextView8.setText(deliveryDay);
            customTextView8.setVisibility(View.VISIBLE);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
