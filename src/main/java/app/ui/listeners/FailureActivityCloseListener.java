/*
 * Click handler that finishes the held FBBusinessManagerFailureActivity, closing that screen and
 * returning to the previous one in the back stack.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.FBBusinessManagerFailureActivity;

public final class FailureActivityCloseListener implements View.OnClickListener {

    public final FBBusinessManagerFailureActivity activity;

    public FailureActivityCloseListener(FBBusinessManagerFailureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
