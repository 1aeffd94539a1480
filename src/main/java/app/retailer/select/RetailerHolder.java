/*
 * Holds a NewRetailerActivity reference, whose resources and context GalleryClickListener uses for
 * analytics.
 */
package app.retailer.select;

import com.o1.shop.ui.activity.AbSelectProducts.NewRetailerActivity;

public class RetailerHolder {

    public final NewRetailerActivity activity;

    public RetailerHolder(NewRetailerActivity activity) {
        this.activity = activity;
    }
}
