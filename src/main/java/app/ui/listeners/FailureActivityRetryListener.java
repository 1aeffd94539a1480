/*
 * Click handler that finishes the held FBBusinessManagerFailureActivity, exactly as the close
 * handler does, so leaving the screen is its only effect.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.FBBusinessManagerFailureActivity;

public final class FailureActivityRetryListener implements View.OnClickListener {

    public final FBBusinessManagerFailureActivity activity;

    public FailureActivityRetryListener(FBBusinessManagerFailureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
