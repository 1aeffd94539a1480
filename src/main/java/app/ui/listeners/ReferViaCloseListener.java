/*
 * Click handler that finishes the held ReferViaActivity, closing that screen; the clicked view is
 * not read.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ReferViaActivity;

public class ReferViaCloseListener implements View.OnClickListener {
    public final ReferViaActivity activity;

    public ReferViaCloseListener(ReferViaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
