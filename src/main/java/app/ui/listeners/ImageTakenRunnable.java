/*
 * Turns an image chosen for a return request into a file URI string and starts a
 * ReturnImageLoadTask on it for the held OrderReturnRequestActivity; a null image does nothing.
 */
package app.ui.listeners;

import android.util.Log;

import app.core.bundle.UiUtils;

import com.o1.shop.ui.activity.OrderReturnRequestActivity;

import com.kbeanie.imagechooser.api.ChosenImage;

import java.io.File;
import java.lang.ref.WeakReference;

public final class ImageTakenRunnable implements Runnable {
    public final OrderReturnRequestActivity activity;
    public final ChosenImage image;

    public ImageTakenRunnable(OrderReturnRequestActivity activity, ChosenImage image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public final void run() {
        OrderReturnRequestActivity activity = this.activity;
        ChosenImage image = this.image;
        if (image != null) {
            String imagePath = UiUtils.newBuilderFromString("file://").append(new File(image.getFilePathOriginal()).toString()).toString();
            Log.i("Image Taken", imagePath);
            new ReturnImageLoadTask(activity, new WeakReference<>(activity), false).execute(new String[]{imagePath});
        }
    }
}
