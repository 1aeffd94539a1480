/*
 * Click listener that calls the NewRetailerActivity's onBackPressed, so tapping the view acts like
 * the system back button.
 */
package app.retailer.select;

import android.view.View;

import com.o1.shop.ui.activity.AbSelectProducts.NewRetailerActivity;

public final class BackClickListener implements View.OnClickListener {

    public final NewRetailerActivity activity;

    public BackClickListener(NewRetailerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
