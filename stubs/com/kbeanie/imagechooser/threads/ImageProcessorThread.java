// Stand-in for the image chooser library (image-chooser-library not served): copies each picked image (a content,
// file or http(s) URI, or a local path) into the chooser's folder off the main thread and reports the copies.
package com.kbeanie.imagechooser.threads;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.kbeanie.imagechooser.api.BChooser;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ImageProcessorThread extends Thread {
    private static final String CHOSEN_PREFIX = "chosen_";
    private final String[] paths;
    private final boolean single;
    private final String foldername;
    private ImageProcessorListener listener;
    private Context context;
    private boolean clearOldFiles;

    /**
     * The shouldCreateThumbnails flag is ignored in this stub, so no thumbnail files are made. The
     * image chooser library instead makes thumbnail copies of each picked image when the flag is
     * true.
     */
    public ImageProcessorThread(String path, String foldername, boolean shouldCreateThumbnails) {
        this(new String[]{path}, true, foldername);
    }

    public ImageProcessorThread(String[] paths, String foldername, boolean shouldCreateThumbnails) {
        this(paths, false, foldername);
    }

    private ImageProcessorThread(String[] paths, boolean single, String foldername) {
        this.paths = paths;
        this.single = single;
        this.foldername = foldername;
    }

    public void setListener(ImageProcessorListener listener) {
        this.listener = listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** Whether the files copied by earlier picks are deleted first. */
    public void setClearOldFiles(boolean clearOldFiles) {
        this.clearOldFiles = clearOldFiles;
    }

    @Override
    public void run() {
        try {
            File folder = BChooser.folder(context, foldername);
            if (!folder.isDirectory() && !folder.mkdirs()) throw new IOException("Error creating directory: " + folder);
            File[] old = folder.listFiles();
            if (clearOldFiles && old != null) {
                for (File file : old) if (file.getName().startsWith(CHOSEN_PREFIX)) file.delete();
            }
            List<ChosenImage> images = new ArrayList<>();
            for (String path : paths) images.add(new ChosenImage(copy(path, folder)));
            if (listener == null) return;
            if (single) listener.onProcessedImage(images.get(0));
            else listener.onProcessedImages(new ChosenImages(images));
        } catch (Exception e) {
            if (listener != null) listener.onError(e.getMessage());
        }
    }

    private String copy(String path, File folder) throws IOException {
        if (!path.contains("://")) return path;
        Uri uri = Uri.parse(path);
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        File target = new File(folder, CHOSEN_PREFIX + System.currentTimeMillis() + "_" + Math.abs(path.hashCode())
                + "." + (extension == null || extension.isEmpty() ? "jpg" : extension));
        boolean web = "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
        try (InputStream in = web ? new URL(path).openStream() : context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) throw new IOException("Cannot open " + path);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return target.getAbsolutePath();
    }
}
