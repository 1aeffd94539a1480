// Stand-in for the image chooser library (image-chooser-library not served): told what ImageProcessorThread made of
// the picked files.
package com.kbeanie.imagechooser.threads;

import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;

public interface ImageProcessorListener {
    void onProcessedImage(ChosenImage image);

    void onProcessedImages(ChosenImages images);

    void onError(String reason);
}
