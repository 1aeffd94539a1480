/*
 * Lets the user crop a store logo. The image at the path given in the arguments is loaded into a
 * CropView, and the check button crops it and hands the bitmap to the hosting cropping activity to
 * save. The button stays disabled until a path is present, and a page view is tracked each time
 * the view is created.
 */
package app.store.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lyft.android.scissors.CropView;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreRelatedImagesCroppingActivity;

import app.ui.listeners.CroppingCallback;
import app.ui.listeners.SaveStoreLogoTask;
import app.util.AnalyticsErrorReporter;

import java.util.HashMap;

public class StoreLogoCropFragment extends BaseListFragment {

    public String originalFilePath;
    public CropCallback callback;
    public CropView cropView;
    public RelativeLayout checkButtonLayout;
    public Bitmap croppedBitmap;

    @Override
    public void trackScreen() {
        try {
            pageName = "STORE_LOGO_CROP";
            trackingParams = new HashMap<>();
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View fragmentView = inflater.inflate(R.layout.fragment_store_logo_cropping, container, false);

        cropView = (CropView) fragmentView.findViewById(R.id.store_logo_cropview);

        checkButtonLayout =  (RelativeLayout) fragmentView.findViewById(R.id.check_button_layout);
        // Disabled until an image path is found below, so a crop cannot be attempted with nothing
        // loaded.
        checkButtonLayout.setEnabled(false);
        checkButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Crop the loaded bitmap to the crop view's viewport; null while no image is loaded.
                croppedBitmap = cropView.crop();
                if (croppedBitmap != null) {
                    // Requires callback to have been set to a CroppingCallback before any click;
                    // its activity receives the bitmap, shows progress and runs the save task on
                    // the UI thread.
                    final StoreRelatedImagesCroppingActivity activity = ((CroppingCallback) callback).activity;
                    activity.bitmap = croppedBitmap;
                    activity.progressDialog.show();
                    activity.runOnUiThread(new SaveStoreLogoTask(activity));
                }
            }
        });


        RelativeLayout cropViewparentLayout = (RelativeLayout) fragmentView.findViewById(R.id.store_logo_cropview_parent_layout);

        if (getArguments() != null) {
            // Do image loading
            originalFilePath = getArguments().getString("image_original_file_path");


            if (originalFilePath != null) {
                // Bypasses Glide's memory cache, so the file at this path is decoded again rather
                // than served from an earlier load.
                Glide.with(this)
                        .load(originalFilePath)
                        .skipMemoryCache(true)
                        .into(cropView);

                checkButtonLayout.setEnabled(true);
            }
        }
        trackScreen();
        return fragmentView;
    }

    /**
     * Declares no methods; the click handler casts it to CroppingCallback to reach the activity.
     */
    public interface CropCallback {
    }

}
