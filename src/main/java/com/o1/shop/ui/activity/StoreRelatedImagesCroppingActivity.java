package com.o1.shop.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.o1.dash101.R;

import app.store.ui.StoreLogoCropFragment;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.CropImageClickListener;
import app.ui.listeners.CroppingCallback;
import app.util.AppUtils;

/**
 * Crops a picked image into the store logo (opened from store setup with its logo request code).
 * StoreLogoCropFragment shows the image in a crop view; its tick saves the crop as a JPEG
 * (SaveStoreLogoTask), and the saved file's path goes back under "store_logo_image_path". The
 * close button cancels.
 */
public class StoreRelatedImagesCroppingActivity extends BaseActivity {

    public static final String EXTRA_IMAGE_PATH = "image_original_file_path";
    public static final String RESULT_IMAGE_PATH = "store_logo_image_path";

    public final int REQUEST_CROP = 1;
    public final int REQUEST_CANCEL = 2;

    public Bitmap bitmap;
    public String resultImagePath;
    public Dialog progressDialog;

    public static Intent createIntent(Context context, String imageFilePath) {
        Intent intent = new Intent(context, StoreRelatedImagesCroppingActivity.class);
        intent.putExtra(EXTRA_IMAGE_PATH, imageFilePath);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_related_images_cropping);
        progressDialog = AppUtils.createProgressDialog(this);
        findViewById(R.id.store_images_cropping_close_button).setOnClickListener(new CropImageClickListener(this));
        StoreLogoCropFragment fragment = new StoreLogoCropFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_IMAGE_PATH, getIntent().getStringExtra(EXTRA_IMAGE_PATH));
        fragment.setArguments(args);
        fragment.callback = new CroppingCallback(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.store_images_cropping_container, fragment)
                .commit();
    }

    /** Finishes with the saved logo's path after a crop, or cancelled. */
    public void handleResult(int request) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (request == REQUEST_CROP && resultImagePath != null) {
            Intent data = new Intent();
            data.putExtra(RESULT_IMAGE_PATH, resultImagePath);
            setResult(Activity.RESULT_OK, data);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onReturnFromBackground() {
    }
}
