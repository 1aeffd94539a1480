/*
 * Runnable that, only while the GST category screen is not finishing, simulates a tap on its
 * category button and then dismisses its progress dialog.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.AddGSTCategoryActivity;

public class GstCategoryClickRunnable implements Runnable {

    public final AddGSTCategoryActivity activity;

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.gstCategoryButton.callOnClick();
            activity.progressDialog.dismiss();
        }
    }

    public GstCategoryClickRunnable(AddGSTCategoryActivity activity) {
        this.activity = activity;
    }
}
