package app.ui.listeners;

import com.o1.shop.ui.activity.EnableMoneyTransferActivity;

import app.core.bundle.UiUtils;
import com.kbeanie.imagechooser.api.ChosenImage;

import java.io.File;
import java.lang.ref.WeakReference;

public final class FileUploadRunnable implements Runnable {
    public final EnableMoneyTransferActivity activity;
    public final ChosenImage image;

    public FileUploadRunnable(EnableMoneyTransferActivity enableMoneyTransferActivity, ChosenImage image) {
        this.activity = enableMoneyTransferActivity;
        this.image = image;
    }

    @Override
    public final void run() {
        EnableMoneyTransferActivity enableMoneyTransferActivity = this.activity;
        ChosenImage image = this.image;
        if (image != null) {
            // The task gets a weak reference to the activity along with a strong one.
            new KycImageLoadTask(enableMoneyTransferActivity, new WeakReference<>(enableMoneyTransferActivity), false).execute(new String[]{UiUtils.newBuilderFromString("file://").append(new File(image.getFilePathOriginal()).toString()).toString()});
        }
    }
}
