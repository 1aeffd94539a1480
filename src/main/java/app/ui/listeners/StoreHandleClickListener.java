/*
 * On click, asks the server whether the chosen store handle is free. It resets the error indicator
 * and shows progress while StoreHandleCheckCallback waits for the answer.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ABSelectStoreHandlersActivity;
import com.melvevia.client.AppClient;
import app.api.callbacks.StoreHandleAvailableCallback;

public class StoreHandleClickListener implements View.OnClickListener {
    public final ABSelectStoreHandlersActivity activity;

    public StoreHandleClickListener(ABSelectStoreHandlersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isCheckEnabled is cleared before the request is sent, so further taps do nothing until
        // it is set again, which prevents duplicate checks.
        if (activity.isCheckEnabled) {
            // The previous error state is replaced by a neutral dots icon, blank text and a
            // transparent background.
            activity.errorIndicatorImageView.setImageResource(
                    R.drawable.ab_ic_horizontal_three_dots);
            activity.errorMessageView.setText(" ");
            activity.errorMessageView.setBackground(
                    activity.getResources().getDrawable(R.drawable.rectangle_bg_transparent));

            activity.isCheckEnabled = false;
            activity.progressDialog.show();

            String storeHandle = activity.storeHandle;
            StoreHandleCheckCallback listener = new StoreHandleCheckCallback(activity);
            AppClient.getApiClient()
                    .getStoreHandleAvailability(storeHandle)
                    .enqueue(new StoreHandleAvailableCallback(listener));
        }
    }
}
