/*
 * Click handler that ends the looking to buy activity it was built with.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ABLookingToBuyActivity;

/**
 * Closes the looking to buy screen.
 */
public class LookingToBuyForwardClickListener implements View.OnClickListener {

    public final ABLookingToBuyActivity activity;

    public LookingToBuyForwardClickListener(final ABLookingToBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only this activity is finished; the screen below it on the back stack then shows.
        activity.finish();
    }
}
