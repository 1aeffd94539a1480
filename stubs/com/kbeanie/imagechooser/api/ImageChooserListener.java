// Stand-in for the image chooser library (image-chooser-library not served): told what was picked, or why not. A
// multiple pick is ignored unless onImagesChosen is overridden.
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {
    void onImageChosen(ChosenImage image);

    /**
     * A default here, while the library's interface declares it abstract.
     */
    default void onImagesChosen(ChosenImages images) {
    }

    void onError(String reason);
}
