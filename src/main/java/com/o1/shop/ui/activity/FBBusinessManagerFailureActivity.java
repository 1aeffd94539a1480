/*
 * Failure screen with two buttons and no state of its own. createIntent adds only the mandatory
 * extras, and onCreate hands the activity to one listener per button. What close and retry
 * actually do is therefore decided in FailureActivityCloseListener and
 * FailureActivityRetryListener.
 */
package com.o1.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.o1.dash101.R;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.FailureActivityCloseListener;
import app.ui.listeners.FailureActivityRetryListener;

/**
 * Shown when the Facebook business manager account could not be set up; close and retry both go
 * back to the screen that opened it, where the setup can be started again.
 */
public class FBBusinessManagerFailureActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, FBBusinessManagerFailureActivity.class);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_business_manager_failure);
        // Both views must exist in activity_fb_business_manager_failure, otherwise findViewById
        // returns null and setOnClickListener throws.
        findViewById(R.id.fb_business_failure_close).setOnClickListener(new FailureActivityCloseListener(this));
        findViewById(R.id.fb_business_failure_retry).setOnClickListener(new FailureActivityRetryListener(this));
    }

    @Override
    public void onSessionCleared() {
        finish();
    }

    @Override
    public void onReturnFromBackground() {
    }
}
