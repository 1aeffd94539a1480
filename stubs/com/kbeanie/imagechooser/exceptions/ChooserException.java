// Stand-in for the image chooser library (image-chooser-library not served): a pick that could not start or finish.
package com.kbeanie.imagechooser.exceptions;

public class ChooserException extends Exception {
    public ChooserException(String message) {
        super(message);
    }

    public ChooserException(Throwable cause) {
        super(cause);
    }
}
