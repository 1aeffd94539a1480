// Stand-in for the image chooser library (image-chooser-library not served): what a chooser (such as the app's
// ImageChooserManager) starts from: the activity that picks, the request type, and the folder that picked files are
// copied into, named in the "folder_name" preference of "b_chooser_prefs" (an absolute path, or a folder in the
// app's external files).
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Context;

import com.kbeanie.imagechooser.exceptions.ChooserException;

import java.io.File;

public abstract class BChooser {
    protected Activity activity;
    protected int type;
    protected String foldername;
    protected boolean shouldCreateThumbnails;
    protected String filePathOriginal;

    public BChooser(Activity activity, int type, boolean shouldCreateThumbnails) {
        this.activity = activity;
        this.type = type;
        this.shouldCreateThumbnails = shouldCreateThumbnails;
        this.foldername = activity.getSharedPreferences("b_chooser_prefs", Context.MODE_PRIVATE)
                .getString("folder_name", "bichooser");
    }

    /** The folder picked files go into, for the given folder preference. */
    public static File folder(Context context, String foldername) {
        File named = new File(foldername);
        if (named.isAbsolute()) return named;
        File base = context.getExternalFilesDir(null);
        return new File(base != null ? base : context.getFilesDir(), foldername);
    }

    protected void checkDirectory() throws ChooserException {
        File directory = folder(getContext(), foldername);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new ChooserException("Error creating directory: " + directory);
        }
    }

    protected Context getContext() {
        return activity;
    }
}
