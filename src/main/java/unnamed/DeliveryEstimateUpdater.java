/*
 * Shows the delivery estimate held in a Resource on the product list screen's delivery_tag and
 * delivery_day text views. Mode 0 colours both views green, sets the tag to the estimate message
 * and the day to the resource text, and shows both. Mode 1 colours both orange-red, sets only the
 * day text, shows the day and hides the tag. It changes views, so it has to run on the main
 * thread.
 */
package unnamed;

import android.view.View;

import androidx.core.content.ContextCompat;

import app.catalog.feed2.ServiceabilityObserver;
import app.ui.decor.Resource;
import com.o1.dash101.R;
import com.o1.shop.ui.product.ProductListActivity;
import com.o1.shop.ui.view.CustomTextView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that writes a delivery estimate into the product list screen; host must be a
 * ServiceabilityObserver and result a Resource holding a String.
 */
public final class DeliveryEstimateUpdater implements Runnable {
    // 0: show estimate in green with tag, 1: show message in orange-red without tag
    public final int mode;
    /**
     * Only its activity field is read; every view lookup and colour or string resource goes
     * through that activity.
     */
    public final Object host;
    /**
     * Its data must be a String; other data fails the cast before any view changes.
     */
    public final Object result;

    public DeliveryEstimateUpdater(int mode, Object host, Object result) {
        this.mode = mode;
        this.host = host;
        this.result = result;
    }

    @Override
    public final void run() {
        int i = this.mode;
        if (i == 0) {
            ProductListActivity productListActivity = ((ServiceabilityObserver) this.host).activity;
            Object dayValue = ((Resource) this.result).getData();
            // A Resource with null data reaches Intrinsics.throwNpe() and then throws, so the views are
            // never touched.
            if (dayValue != null) {
                // With a non-String payload the cast throws here, before either view is
                // recoloured.
                String deliveryDay = (String) dayValue;
                ((CustomTextView) productListActivity._$_findCachedViewById(R.id.delivery_tag)).setTextColor(ContextCompat.getColor(productListActivity, R.color.green));
                ((CustomTextView) productListActivity._$_findCachedViewById(R.id.delivery_day)).setTextColor(ContextCompat.getColor(productListActivity, R.color.green));
                CustomTextView customTextView = (CustomTextView) productListActivity._$_findCachedViewById(R.id.delivery_tag);
                Intrinsics.checkNotNullExpressionValue(customTextView, "delivery_tag");
                // The tag text is set only in this mode; mode 1 hides the tag and leaves its text
                // alone, and this line rewrites it whenever mode 0 runs again.
                customTextView.setText(productListActivity.getString(R.string.edd_estimate_message));
                CustomTextView customTextView2 = (CustomTextView) productListActivity._$_findCachedViewById(R.id.delivery_day);
                Intrinsics.checkNotNullExpressionValue(customTextView2, "delivery_day");
                // The resource text is shown verbatim, with no formatting added.
                customTextView2.setText(deliveryDay);
                CustomTextView customTextView3 = (CustomTextView) productListActivity._$_findCachedViewById(R.id.delivery_tag);
                Intrinsics.checkNotNullExpressionValue(customTextView3, "delivery_tag");
                customTextView3.setVisibility(View.VISIBLE);
                CustomTextView customTextView4 = (CustomTextView) productListActivity._$_findCachedViewById(R.id.delivery_day);
                Intrinsics.checkNotNullExpressionValue(customTextView4, "delivery_day");
                customTextView4.setVisibility(View.VISIBLE);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        } else if (i == 1) {
            // The same activity and lookups as mode 0, but the tag stays hidden, so only the day
            // text is visible, in orange-red.
            ProductListActivity productListActivity2 = ((ServiceabilityObserver) this.host).activity;
            Object dayValue = ((Resource) this.result).getData();
            if (dayValue != null) {
                String deliveryDay = (String) dayValue;
                ((CustomTextView) productListActivity2._$_findCachedViewById(R.id.delivery_tag)).setTextColor(ContextCompat.getColor(productListActivity2, R.color.orange_red));
                ((CustomTextView) productListActivity2._$_findCachedViewById(R.id.delivery_day)).setTextColor(ContextCompat.getColor(productListActivity2, R.color.orange_red));
                CustomTextView customTextView5 = (CustomTextView) productListActivity2._$_findCachedViewById(R.id.delivery_day);
                Intrinsics.checkNotNullExpressionValue(customTextView5, "delivery_day");
                customTextView5.setText(deliveryDay);
                CustomTextView customTextView6 = (CustomTextView) productListActivity2._$_findCachedViewById(R.id.delivery_day);
                Intrinsics.checkNotNullExpressionValue(customTextView6, "delivery_day");
                customTextView6.setVisibility(View.VISIBLE);
                CustomTextView customTextView7 = (CustomTextView) productListActivity2._$_findCachedViewById(R.id.delivery_tag);
                Intrinsics.checkNotNullExpressionValue(customTextView7, "delivery_tag");
                // Hiding the tag with GONE also frees its layout space; mode 0 brings it back with
                // VISIBLE.
                customTextView7.setVisibility(View.GONE);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        } else {
            // Any mode other than 0 or 1 throws a NullPointerException.
            throw null;
        }
    }
}
