/*
 * Receives events for a video download started by WebAppBridge.downloadSafeDeliveryVideo. The
 * first progress argument is passed straight to the dialog, whose maximum is 100. Start, cancel,
 * resume, message and stop events are ignored.
 */
package app.util;

import android.app.ProgressDialog;

import app.video.download.RecordListener;

import java.io.File;

public class VideoDownloadListener implements RecordListener {

    public final WebAppBridge owner;
    public final ProgressDialog progressDialog;
    public final String url;

    public VideoDownloadListener(WebAppBridge owner, ProgressDialog progressDialog, String url) {
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.url = url;
    }

    @Override
    public void onProgress(int i, int i2, int i3) {
        progressDialog.setProgress(i);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onMessage(String s) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onFileReady(File file) {
        // The dialog is cancelled before the owner's completion dialog is shown. The url and saved
        // path are then printed to standard output.
        progressDialog.cancel();
        owner.showVideoDownloadedDialog();
        System.out.println("StaticWebViewActivity - " + url + "Video Downloaded - " + file.getAbsolutePath());
    }
}
