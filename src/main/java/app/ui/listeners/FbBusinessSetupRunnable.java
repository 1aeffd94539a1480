/*
 * Closes FBBusinessManagerSuccessActivity and returns RESULT_OK to the screen that started it,
 * with the boolean extra IS_CTW_SETUP_DONE set to true.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;

import com.o1.shop.ui.activity.FBBusinessManagerSuccessActivity;

public final class FbBusinessSetupRunnable implements Runnable {
    public final FBBusinessManagerSuccessActivity activity;

    public FbBusinessSetupRunnable(FBBusinessManagerSuccessActivity fBBusinessManagerSuccessActivity) {
        this.activity = fBBusinessManagerSuccessActivity;
    }

    @Override
    public final void run() {
        FBBusinessManagerSuccessActivity fBBusinessManagerSuccessActivity = this.activity;
        int flag = FBBusinessManagerSuccessActivity.DEFAULT_FLAG;
        fBBusinessManagerSuccessActivity.getClass();
        Intent intent = new Intent();
        intent.putExtra("IS_CTW_SETUP_DONE", true);
        // The result is set before finish, so it is delivered to the caller when the activity
        // closes.
        fBBusinessManagerSuccessActivity.setResult(Activity.RESULT_OK, intent);
        fBBusinessManagerSuccessActivity.finish();
    }
}
