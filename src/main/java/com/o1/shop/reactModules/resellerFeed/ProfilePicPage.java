/*
 * Shows a profile picture and lets the user replace it from the gallery or the camera, then crop
 * it to a square. createIntent packs the flow type and image path; onCreate either loads the
 * picture into imageView with Glide and shows the edit button, or opens the cropper at once for
 * EDIT_IMAGE. A chosen option checks storage or camera permission, then launches the gallery
 * (request 300) or camera (200, or 900 after a camera permission grant). onActivityResult reads
 * CHOSEN_IMAGE from each result and passes it to showCropper, which swaps in the cropper and
 * attaches confirm and reset listeners.
 */
package com.o1.shop.reactModules.resellerFeed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.CameraImageUploadActivity;
import com.o1.shop.ui.activity.PhoneGalleryAlbumsActivity;
import com.ixneto.inventory.ImageUploadOptionModel;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.feed.listeners.CropClickListener;
import app.feed.listeners.CropResetClickListener;
import app.feed.listeners.ProfileImageClickListener;
import app.inventory.widgets.ProfilePicBottomSheet;
import app.ui.adapter.ProfilePicOptionAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.PermissionActivity;
import app.util.AppUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ProfilePicPage extends PermissionActivity implements ProfilePicOptionAdapter.ImageOptionListener {

    public static final int DEFAULT_INDEX = 0;
    /** Screen flows createIntent takes: show the current picture, or go straight to the cropper. */
    public static final String VIEW_IMAGE = "VIEW_IMAGE", EDIT_IMAGE = "EDIT_IMAGE";

    /**
     * editCompletedView and editRejectedView are looked up only in showCropper, so they stay null
     * until the cropper is first shown.
     */
    public ImageView imageView ,editCompletedView, editRejectedView;
    public CropImageView cropImageView;
    public AppCompatImageView editPicButton;
    public ProfilePicBottomSheet progressDialog;
    public LinearLayout editButtons;
    public View progressBar;

    /**
     * screenFlowType must not be null, since onCreate calls equalsIgnoreCase on it; any value
     * other than EDIT_IMAGE, VIEW_IMAGE included, opens view mode.
     */
    public static Intent createIntent(Context context, String screenFlowType, String imagePath) {
        Intent intent = new Intent(context, ProfilePicPage.class);
        intent.putExtra("SCREEN_FLOW_TYPE", screenFlowType);
        intent.putExtra("IMAGE_PATH", imagePath);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onReturnFromBackground() {

    }

    /**
     * progressDialog must be non-null here, because both cases dismiss it before doing anything
     * else.
     */
    @Override
    public void onOptionSelected(ImageUploadOptionModel option) {
        // 100 picks from the gallery, 200 takes a photo; permission code 11 is storage, 10 is camera
        switch (option.getProcessIdentifier()) {
            case 100:
                progressDialog.dismiss();
                // With storage already granted the gallery opens at once with request code 300,
                // which onActivityResult handles; otherwise onPermissionResult continues after the
                // request.
                if (AppUtils.hasPermission(this, 11)) {
                    startActivityForResult(PhoneGalleryAlbumsActivity.createIntentWithFlow(this, 1, 300, getClass().getSimpleName()), 300);
                } else {
                    requestPermissionsCompat(new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                }
                break;

            case 200:
                progressDialog.dismiss();
                // If storage is already granted only the camera is requested; otherwise camera and
                // storage are asked for together, both under code 10.
                if (AppUtils.hasPermission(this, 10)) {
                    startActivityForResult(CameraImageUploadActivity.createIntent(this, 200), 200);
                } else if (AppUtils.hasPermission(this, 11)) {
                    requestPermissionsCompat(new String[]{Manifest.permission.CAMERA}, 10);
                } else {
                    requestPermissionsCompat(new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, 10);
                }
                break;

        }
    }

    @Override
    public void onPermissionResult(int requestCode, boolean result) {
        if (requestCode == 11) {
            if (result) {
                // The same request code as without the request, so the picture reaches showCropper.
                startActivityForResult(PhoneGalleryAlbumsActivity.createIntentWithFlow(this, 1, 300, getClass().getSimpleName()), 300);
            } else {
                showErrorToast(getString(R.string.permissionDenied));
            }
        } else if (requestCode == 10) {
            if (result) {
                // After a camera grant the request code is 900 rather than 200; onActivityResult
                // treats both alike.
                startActivityForResult(CameraImageUploadActivity.createIntent(this, 90), 900);
            } else {
                showErrorToast("Denied camera permission");
            }
        }
    }

    public final void showCropper(String path) {
        cropImageView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        editButtons.setVisibility(View.VISIBLE);
        editPicButton.setVisibility(View.GONE);
        Uri uri = Uri.parse(path);
        cropImageView.setAutoZoomEnabled(false);
        cropImageView.setImageUriAsync(uri);
        // Oval crop below API 28 and rectangle from 28 on; either way setFixedAspectRatio and
        // setAspectRatio(1, 1) keep the crop square.
        cropImageView.setCropShape(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P ? CropImageView.CropShape.OVAL : CropImageView.CropShape.RECTANGLE);
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setScaleType(CropImageView.ScaleType.FIT_CENTER);
        cropImageView.setShowProgressBar(true);
        cropImageView.setAspectRatio(1, 1);
        // Views are looked up and listeners replaced on each call, so confirming always uses the
        // latest path.
        editCompletedView = findViewById(R.id.edit_completed);

        editCompletedView.setOnClickListener(new CropClickListener(this, path));

        editRejectedView = findViewById(R.id.edit_rejected);
        editRejectedView.setOnClickListener(new CropResetClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only a missing data intent keeps the cropper from opening,
        // and the gallery's CHOSEN_IMAGE is used unchanged.
        if (requestCode == 300 && data != null) {
            Bundle args = data.getExtras();
            String path = args.getString("CHOSEN_IMAGE");
            showCropper(path);
        }

        else if ((requestCode == 200 || requestCode == 900) && data!= null) {
            Bundle args = data.getExtras();
            String path = "file://" + args.getString("CHOSEN_IMAGE");
            showCropper(path);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_pic_page);
        setupAppToolbar(0, "Profile Photo", R.layout.layout_normal_black);
        imageView = findViewById(R.id.imageView);
        cropImageView = findViewById(R.id.cropImageView);
        editButtons = findViewById(R.id.edit_buttons);
        editPicButton = findViewById(R.id.editPic);
        progressBar = findViewById(R.id.progress_bar);

        // The launching intent must carry extras, as createIntent always adds them.
        Bundle extras = getIntent().getExtras();
        String screenFlowType = extras.getString("SCREEN_FLOW_TYPE");
        String screenFlowType1 = extras.getString("SCREEN_FLOW_TYPE");

        String profilePicPath;

        // In EDIT_IMAGE mode IMAGE_PATH goes straight to the cropper, so it must be a string
        // Uri.parse and the cropper can load.
        if (screenFlowType1.equalsIgnoreCase("EDIT_IMAGE")){
            profilePicPath = extras.getString("IMAGE_PATH");
            showCropper(profilePicPath);
        } else {
            profilePicPath = extras.getString("IMAGE_PATH");


            // View mode shows the plain image and edit button and hides the cropper and its
            // buttons.
            imageView.setVisibility(View.VISIBLE);
            cropImageView.setVisibility(View.GONE);
            editButtons.setVisibility(View.GONE);
            editPicButton.setVisibility(View.VISIBLE);

            editPicButton.setOnClickListener(new ProfileImageClickListener(this));

            try {
                // DATA caches the fetched original rather than resized output; any exception
                // thrown while setting up the load is swallowed, leaving imageView empty.
                Glide.with(this)
                        .load(profilePicPath)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(imageView);

            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
