/*
 * Opens the camera as soon as the screen starts, compresses the captured photo and then returns it
 * to the caller or uploads it, depending on the flow type passed in the intent. onCreate checks
 * the flow type and camera permission, then calls the inherited onCameraClicked. onActivityResult
 * passes the camera result to imageChooserManager, which calls back into onImageChosen. There an
 * ImageCompressTask shrinks the file, and its onPostExecute picks one of three outcomes from
 * uploadFlowType. Cancelling the camera, a denied permission or a bad flow type each finish the
 * screen.
 */
package com.o1.shop.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.SellerProductImageModel;

import org.parceler.Parcels;
import app.api.callbacks.ImageUploadRefreshCallback;
import app.ui.listeners.CameraImageUploadCallback;
import app.ui.listeners.ImageChooserActivity;
import app.ui.listeners.ImageCompressTask;
import app.util.AppConfig;
import app.util.AppUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CameraImageUploadActivity extends ImageChooserActivity {

    /**
     * Read from the intent in onCreate, where zero is rejected. It is read again after compression
     * to pick the result branch, and finishWithCapturedImage returns it to the caller.
     */
    public int uploadFlowType;
    /**
     * Filled only for flow types 91 and 92, just before finishWithCapturedImage wraps it into the
     * result.
     */
    public SellerProductImageModel capturedImage;

    /**
     * The caller must pass a nonzero flow type; zero makes onCreate log, show an error toast and
     * finish.
     */
    public static Intent createIntent(Context context, int uploadFlowType) {
        Intent intent = new Intent(context, CameraImageUploadActivity.class);
        intent.putExtra("BUNDLE_IMAGE_UPLOAD_FLOW_TYPE", uploadFlowType);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_camera_image_upload);
        // folderPath is a static field on ImageChooserActivity, so this assignment also applies to
        // every other chooser screen in the process.
        ImageChooserActivity.folderPath = AppConfig.appName;

        if (getIntent() != null) {
            if (getIntent().hasExtra("BUNDLE_IMAGE_UPLOAD_FLOW_TYPE")) {
                uploadFlowType = getIntent().getIntExtra("BUNDLE_IMAGE_UPLOAD_FLOW_TYPE", 0);
                if (uploadFlowType != 0) {
                    // If check 10 passes, the camera opens at once. If only check 11 passes, just
                    // CAMERA is requested; otherwise camera and both storage permissions are asked
                    // for together. Every request uses code 10, so onPermissionResult handles them
                    // all the same way.
                    if (AppUtils.hasPermission(this, 10)) {
                        onCameraClicked();
                    } else if (AppUtils.hasPermission(this, 11)) {
                        requestPermissionsCompat(new String[]{Manifest.permission.CAMERA}, 10);
                    } else {
                        requestPermissionsCompat(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
                    }
                } else {
                    Log.e("CameraImageUpload", new StringBuilder("Illegal image upload flow type value ").append(uploadFlowType).toString());
                    showErrorToast(getString(R.string.network_default_error));
                    finish();
                }
            } else {
                Log.e("CameraImageUpload", "Intent does not contain necessary extras");
                showErrorToast(getString(R.string.network_default_error));
                finish();
            }
        } else {
            Log.e("CameraImageUpload", "getIntent() returned null");
            showErrorToast(getString(R.string.network_default_error));
            finish();
        }
    }

    @Override
    public void onReturnFromBackground() { }

    @Override
    public void onSessionCleared() { }

    @Override
    public void onPermissionResult(int requestCode, boolean isGranted) {
        // Only request code 10 is handled here. A denial finishes the screen, because the camera
        // is all this screen shows.
        switch (requestCode) {
            case 10: {
                if (isGranted) {
                    onCameraClicked();
                } else {
                    showErrorToast("Permission to access camera not granted");
                    finish();
                }
            }
        }
    }

    @Override
    public void onImageChosen(final ChosenImage chosenImage) {
        // The chooser work is skipped once the screen is finishing. The rest is posted through
        // runOnUiThread.
        if (!isFinishing())
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (chosenImage != null) {
                        new ImageCompressTask(new WeakReference<Context>(CameraImageUploadActivity.this), true) {
                            @Override
                            public void onPostExecute(String imagePath) {
                                // isFinishing is checked again because compression ends later, and
                                // the user may have left by then.
                                if (!isFinishing() && imagePath != null) {
                                    if (uploadFlowType == 91 ||
                                            uploadFlowType == 92) {
                                        capturedImage = new SellerProductImageModel(((String) imagePath), 502);
                                        finishWithCapturedImage(CameraImageUploadActivity.this);
                                    } else if (uploadFlowType == 200) {
                                        Intent resultIntent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("CHOSEN_IMAGE", (String) imagePath);
                                        resultIntent.putExtras(bundle);
                                        setResult(Activity.RESULT_OK, resultIntent);
                                        finish();
                                    } else {
                                        final String authToken = AppUtils.getAuthToken(CameraImageUploadActivity.this);
                                        final long shopId = AppUtils.getStoreId(CameraImageUploadActivity.this);
                                        File file = new File((String) imagePath);
                                        RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
                                        MultipartBody.Part multipartFile = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
                                        CameraImageUploadCallback callBack = new CameraImageUploadCallback(CameraImageUploadActivity.this);
                                        AppClient.getApiClient().uploadImageToAppGallery(authToken, shopId, multipartFile).enqueue(new ImageUploadRefreshCallback(callBack));
                                    }
                                }
                            }
                        }.execute(new StringBuilder("file://")
                                .append(new File(chosenImage.getFilePathOriginal()).toString())
                                .toString());
                    }
                }
            });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request codes of the image chooser
        if (requestCode == 291 || requestCode == 294) {
            // On success the result goes to the chooser manager; initImageChooser runs first if
            // the manager is null, so handleActivityResult always has one. Cancel finishes the
            // screen, and other result codes are ignored.
            if (resultCode == Activity.RESULT_OK) {
                if (imageChooserManager == null) {
                    initImageChooser();
                }
                imageChooserManager.handleActivityResult(requestCode, data);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        }
    }

    /**
     * Packs capturedImage through Parcels with the flow type, so the caller can tell 91 from 92.
     * The activity is then finished with RESULT_OK.
     */
    public static void finishWithCapturedImage(CameraImageUploadActivity activity) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("BUNDLE_CAMERA_IMAGE", Parcels.wrap(activity.capturedImage));
        bundle.putInt("BUNDLE_CAMERA_IMAGE_UPLOAD_TYPE", activity.uploadFlowType);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Results with several images are ignored, because this screen only handles a single capture.
     */
    @Override
    public void onImagesChosen(ChosenImages chosenImages) { }

}
