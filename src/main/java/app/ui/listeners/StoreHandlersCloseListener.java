/*
 * Click handler that finishes the held ABSelectStoreHandlersActivity, typed locally as a plain
 * Activity, so a tap closes the screen.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.o1.shop.ui.activity.ABSelectStoreHandlersActivity;

public class StoreHandlersCloseListener implements View.OnClickListener {

    public final ABSelectStoreHandlersActivity activity;

    public StoreHandlersCloseListener(ABSelectStoreHandlersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Activity activity = this.activity;
        activity.finish();
    }
}
