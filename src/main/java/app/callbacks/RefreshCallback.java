package app.callbacks;

/**
 * The host of an image picker: the gallery or the camera option was chosen (ImageChooserActivity
 * opens the one chosen).
 */
public interface RefreshCallback {

    void onGalleryClicked();

    void onCameraClicked();
}
