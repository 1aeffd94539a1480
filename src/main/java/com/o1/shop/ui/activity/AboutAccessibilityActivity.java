/*
 * A click on the button runs openAccessibilitySettings through AboutAccessibilityClickListener.
 * That method starts the overlay service and posts a stop runnable on the activity's handler, and
 * onDestroy drops any stop still pending.
 */
package com.o1.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.o1.dash101.R;
import com.o1.shop.services.AccessibilityInstructionWindowService;

import app.ui.listeners.AboutAccessibilityClickListener;
import app.ui.listeners.AboutAccessibilityStopRunnable;
import app.ui.listeners.BaseActivity;

/**
 * Tells the seller why the app asks for the accessibility service and opens the system's
 * accessibility settings, with the instruction overlay shown over them for a while.
 */
public class AboutAccessibilityActivity extends BaseActivity {

    /** How long the instruction overlay stays over the settings screen. */
    public static final long INSTRUCTION_WINDOW_MILLIS = 15000L;

    /**
     * Created with the activity on the main thread, so the runnables posted to it run on the main
     * thread.
     */
    public final Handler handler = new Handler();
    /** The instruction overlay service, stopped again by AboutAccessibilityStopRunnable. */
    public Intent accessibilityIntent;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AboutAccessibilityActivity.class);
        // BaseActivity's mandatory extras go on every intent that opens this screen.
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    /** The same screen under the name the store screens call it by. */
    public static Intent newIntent(Context context) {
        return createIntent(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_accessibility);
        findViewById(R.id.button_open_accessibility_settings).setOnClickListener(new AboutAccessibilityClickListener(this));
    }

    /** Opens the accessibility settings and shows the instruction overlay over them. */
    public void openAccessibilitySettings() {
        // The settings screen is opened first, and the overlay service is started after it, so the
        // overlay shows over the settings.
        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        accessibilityIntent = AccessibilityInstructionWindowService.createIntent(this);
        startService(accessibilityIntent);
        // Example: the stop runs 15000 ms, that is 15 seconds, after the click; each further click
        // posts one more stop and replaces accessibilityIntent.
        handler.postDelayed(new AboutAccessibilityStopRunnable(this), INSTRUCTION_WINDOW_MILLIS);
    }

    @Override
    public void onDestroy() {
        // Drops every pending stop, so none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSessionCleared() {
        // A cleared session closes this screen.
        finish();
    }

    @Override
    public void onReturnFromBackground() {
    }
}
