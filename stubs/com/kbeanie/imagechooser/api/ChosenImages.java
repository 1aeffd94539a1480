// Stand-in for the image chooser library (image-chooser-library not served): the images of one multiple pick.
package com.kbeanie.imagechooser.api;

import java.util.List;

public class ChosenImages {
    private final List<ChosenImage> images;

    public ChosenImages(List<ChosenImage> images) {
        this.images = images;
    }

    @Override
    public String toString() {
        return images.toString();
    }
}
