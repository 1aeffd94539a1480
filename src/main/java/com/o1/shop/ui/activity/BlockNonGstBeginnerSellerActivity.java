/*
 * Asks a beginner seller without GST to set it up, showing an image fetched by Glide behind a
 * progress dialog. The dialog closes on both load success and failure, so a failed image never
 * leaves the screen stuck. Either button first saves the "gst_popup_less_than_five_orders_shown"
 * flag. "Become GST ready" then opens GSTSetupActivity with the shared mandatory extras and a
 * from_block_screen marker, while "remind me later" only closes the screen.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicHeightImageView;

import app.ui.listeners.BaseActivity;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.AnalyticsErrorReporter;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.HashMap;

public class BlockNonGstBeginnerSellerActivity extends BaseActivity implements View.OnClickListener {
    public CustomFontButton becomeGstButton;
    public CustomTextView remindLaterText;
    public DynamicHeightImageView fetchedImageView;
    public Dialog loadingDialog;
    public String imageUrl = "https://store.example/images/appImages/android/ic_gstin_compulsory.png";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_non_gst_beginner_seller);

        becomeGstButton = findViewById(R.id.becomeGstReady);
        becomeGstButton.setOnClickListener(this);

        remindLaterText = findViewById(R.id.remindMeLater);
        remindLaterText.setOnClickListener(this);

        fetchedImageView = findViewById(R.id.fetchedImage);

        // Shown before the Glide request starts, so a request that ends quickly still finds an
        // open dialog to dismiss.
        loadingDialog = AppUtils.createProgressDialog(this);
        loadingDialog.show();

        Glide.with(this)
                .load(imageUrl)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        loadingDialog.dismiss();
                        // Returning false lets Glide carry on with its own failure handling for
                        // the target, such as an error placeholder.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        loadingDialog.dismiss();
                        // Returning false lets Glide put the loaded image into fetchedImageView
                        // itself.
                        return false;
                    }
                })
                .into(fetchedImageView);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The two checks are separate ifs, but a view has one id, so at most one branch runs per
        // click.
        if(viewId == R.id.becomeGstReady)
        {
            SharedPreferences.Editor editor = AppPreferences.getInstance(this).preferences.edit();
            // The flag is saved whichever button is chosen, so either choice records that the
            // prompt has been shown.
            editor.putBoolean("gst_popup_less_than_five_orders_shown", true);
            editor.apply();

            Intent intent = new Intent(this, GSTSetupActivity.class);
            intent.putExtras(BaseActivity.createMandatoryExtras());
            // Marks that GST setup was opened from this screen, not from elsewhere.
            intent.putExtra("from_block_screen", true);
            startActivity(intent);
            // Finishing here means Back from GST setup skips this screen.
            finish();
        }

        if(viewId == R.id.remindMeLater)
        {
            SharedPreferences.Editor editor = AppPreferences.getInstance(this).preferences.edit();
            editor.putBoolean("gst_popup_less_than_five_orders_shown", true);
            editor.apply();

            finish();
        }
    }

    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "FORCE_GST_LAUNCH_BEGINNER_SELLER";
            pendingParams = new HashMap<>();
            // Unlike the other screens, the sub-page name is sent as a parameter and kept as the
            // error-report label instead of clearing it.
            pendingParams.put("SUB_PAGE_NAME",subPageName);

            analytics.trackPageView(pageName,pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onSessionCleared() {
    }
}
