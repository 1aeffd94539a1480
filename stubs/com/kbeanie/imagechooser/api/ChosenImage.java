// Stand-in for the image chooser library (image-chooser-library not served): a picked image, copied into the
// chooser's folder.
package com.kbeanie.imagechooser.api;

/**
 * Holds only the original path; the library's image also has thumbnail paths.
 */
public class ChosenImage {
    private final String filePathOriginal;

    public ChosenImage(String filePathOriginal) {
        this.filePathOriginal = filePathOriginal;
    }

    public String getFilePathOriginal() {
        return filePathOriginal;
    }
}
