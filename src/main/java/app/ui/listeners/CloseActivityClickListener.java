/*
 * Click handler that finishes the looking-to-buy screen it was built with, whatever view was
 * clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ABLookingToBuyActivity;

public class CloseActivityClickListener implements View.OnClickListener {
    public final ABLookingToBuyActivity activity;

    public CloseActivityClickListener(ABLookingToBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
