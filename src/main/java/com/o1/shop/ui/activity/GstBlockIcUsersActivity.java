/*
 * A blocking screen that tells the seller their monthly sales limit is used up and offers two ways
 * forward: register for GST, or submit an existing GSTIN. Each choice finishes this screen before
 * starting the next one, so pressing back from there does not return here. The status bar is
 * tinted red on API 21 and above.
 */
package com.o1.shop.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;

import app.ui.listeners.BaseActivity;

public class GstBlockIcUsersActivity extends BaseActivity implements View.OnClickListener {

    public CustomTextView salesLimitText;

    public CustomTextView registerForGstButton;

    public CustomFontButton submitGstinButton;

    /**
     * Inserted as the digits "50000" into the sales-limit message.
     */
    public long monthlySalesLimit = 50000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gst_block_ic_users);

        int statusBarColor = ContextCompat.getColor(this, R.color.red_shade_1);
        // setStatusBarColor only exists from API 21. It only takes effect when the window draws
        // its own system bar backgrounds and the translucent status flag is cleared, which is why
        // both flags change first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(statusBarColor);
        }
        salesLimitText= findViewById(R.id.salesLimitText);
        registerForGstButton = findViewById(R.id.registerForGST);
        registerForGstButton.setOnClickListener(this);
        submitGstinButton = findViewById(R.id.submitGSTIN);
        submitGstinButton.setOnClickListener(this);

        salesLimitText.setText(getResources().getString(R.string.you_have_used_up_your_monthly_sales_limit, String.valueOf(monthlySalesLimit)));

    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onReturnFromBackground() {

    }

    @Override
    public void onClick(View view) {
        // Only the two button ids are handled; any other view id falls through and does nothing.
        switch (view.getId()){
            case R.id.registerForGST:
                // finish() removes this screen from the back stack. The following startActivity
                // still runs, because finish only takes effect after this method returns.
                finish();
                startActivity(GetGstPackageActivity.createIntent(this));
                break;
            case R.id.submitGSTIN:
                finish();
                startActivity(InputGSTDetailsActivity.createIntentFromBlockScreen(this, true));
                break;
        }
    }
}
