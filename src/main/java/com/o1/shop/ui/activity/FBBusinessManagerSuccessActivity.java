/*
 * Shows a success screen, then runs FbBusinessSetupRunnable through a delayed Handler post.
 * createIntent stores the caller's sourceScreen, and onCreate copies it into the field before
 * posting, so the runnable can read it from the activity. onDestroy drops the pending post, so it
 * never runs against a destroyed activity.
 */
package com.o1.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.o1.dash101.R;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.FbBusinessSetupRunnable;

/**
 * Shown once the Facebook business manager account is set up (click-to-WhatsApp ads): tells the
 * user so for a moment, then finishes with IS_CTW_SETUP_DONE (FbBusinessSetupRunnable).
 */
public class FBBusinessManagerSuccessActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;
    public static final String EXTRA_SOURCE_SCREEN = "SOURCE_SCREEN";
    /**
     * At 2000 ms, the runnable fires two seconds after onCreate unless onDestroy comes first.
     */
    public static final long SUCCESS_DISPLAY_MILLIS = 2000L;

    /**
     * A Handler built without a Looper binds to the creating thread, here the main thread, so the
     * runnable runs there.
     */
    public final Handler handler = new Handler();
    public String sourceScreen;

    /** sourceScreen names the screen that opened this one, e.g. "FBPagesListFragment". */
    public static Intent createIntent(Context context, String sourceScreen) {
        Intent intent = new Intent(context, FBBusinessManagerSuccessActivity.class);
        intent.putExtra(EXTRA_SOURCE_SCREEN, sourceScreen);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_business_manager_success);
        sourceScreen = getIntent().getStringExtra(EXTRA_SOURCE_SCREEN);
        handler.postDelayed(new FbBusinessSetupRunnable(this), SUCCESS_DISPLAY_MILLIS);
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback and message of this handler, the delayed
        // runnable included. A recreated activity, after a rotation for example, posts again and
        // waits the full two seconds.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSessionCleared() {
        finish();
    }

    @Override
    public void onReturnFromBackground() {
    }
}
