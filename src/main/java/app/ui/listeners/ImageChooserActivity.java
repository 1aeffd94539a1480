/*
 * Base activity for screens that let the user pick a gallery image or take a photo through the
 * kbeanie image chooser library. Before each pick it writes the static folderPath into the
 * b_chooser_prefs preferences under folder_name. It then builds a new ImageChooserManager for the
 * request code, with this activity as listener, and keeps the path that pickImage returns. Gallery
 * and camera clicks first check the needed permissions and request any that are missing.
 * Subclasses override onImageChosen and onError, which do nothing here.
 */
package app.ui.listeners;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.callbacks.RefreshCallback;
import app.util.AppUtils;
import app.util.ImageChooserManager;

import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;

public abstract class ImageChooserActivity extends PermissionActivity implements ImageChooserListener, RefreshCallback {
    /**
     * Request codes for gallery pick and camera capture; the one in use is also kept in
     * chooserMode.
     */
    private static final int REQUEST_PICK_PICTURE = 291;
    private static final int REQUEST_CAPTURE_PICTURE = 294;

    /**
     * Static, so one value is shared by every instance; both pick flows refuse to start while it
     * is null.
     */
    public static String folderPath = null;
    public ImageChooserManager imageChooserManager;
    /**
     * Request code of the last flow started; initImageChooser rebuilds the manager with it.
     */
    public int chooserMode;
    /**
     * Path returned by the last pickImage call, handed to a rebuilt manager in initImageChooser.
     */
    public String imagePath;

    /**
     * Rebuilds the manager from chooserMode and imagePath without starting a new pick; folderPath
     * is written even when it is null.
     */
    public void initImageChooser() {
        SharedPreferences preferences = getSharedPreferences("b_chooser_prefs", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("folder_name", folderPath);
        // commit() writes synchronously, so folder_name is stored before the manager is created
        // below.
        editor.commit();

        imageChooserManager = new ImageChooserManager(this, chooserMode, true);
        imageChooserManager.listener = this;
        imageChooserManager.setImagePath(imagePath);
    }

    public void captureImage() {
        try {
            if (ImageChooserActivity.folderPath == null) {
                // Thrown only to reach the catch below, which logs it; the caller sees no
                // exception and no picker opens.
                throw new NullPointerException("Image folder path is null. Use setFolderPath method in activity to resolve.");
            }
            chooserMode = REQUEST_CAPTURE_PICTURE;
            SharedPreferences preferences = getSharedPreferences("b_chooser_prefs", Context.MODE_PRIVATE);
            String folderName = ImageChooserActivity.folderPath;

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("folder_name", folderName);
            editor.commit();

            imageChooserManager = new ImageChooserManager(this, REQUEST_CAPTURE_PICTURE, true);
            imageChooserManager.listener = this;
            // The returned path is kept so that initImageChooser can give it back to a rebuilt
            // manager.
            imagePath = imageChooserManager.pickImage();
        } catch (Exception e) {
            e.getMessage();
            Log.e("ImageLibrary", e.toString());
        }
    }

    @Override
    public void onImageChosen(ChosenImage imagePath) {
    }

    @Override
    public void onError(String s) {
    }

    @Override
    public void onGalleryClicked() {
        // Without permission 11, the two storage permissions are requested under code 11 and no
        // pick starts.
        if (AppUtils.hasPermission(this, 11)) {
            AppUtils.migrateImageFolder(this);
            try {
                if (ImageChooserActivity.folderPath == null) {
                    throw new NullPointerException("Image folder path is null. Use setFolderPath in activity to resolve.");
                }
                chooserMode = REQUEST_PICK_PICTURE;
                SharedPreferences preferences = getSharedPreferences("b_chooser_prefs", Context.MODE_PRIVATE);
                String folderName = ImageChooserActivity.folderPath;

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("folder_name", folderName);
                editor.commit();

                imageChooserManager = new ImageChooserManager(this, REQUEST_PICK_PICTURE, true);
                imageChooserManager.listener = this;
                imagePath = imageChooserManager.pickImage();
            } catch (Exception exception) {
                exception.getMessage();
                Log.e("ImageLibrary", exception.toString());
            }
        } else {
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissionsCompat(permissions, 11);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the manager, whose listener is this destroyed activity.
        imageChooserManager = null;
    }


    @Override
    public void onCameraClicked() {
        // With camera permission it captures. With only storage permission it asks for the camera
        // alone. Otherwise it asks for the camera and both storage permissions together, all under
        // code 10.
        if (AppUtils.hasPermission(this, 10)) {
            AppUtils.migrateImageFolder(this);
            captureImage();
        } else if (AppUtils.hasPermission(this, 11)) {
            requestPermissionsCompat(new String[]{Manifest.permission.CAMERA}, 10);
        } else {
            requestPermissionsCompat(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
        }
    }
}
