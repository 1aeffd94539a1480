/*
 * Finishing step of image compression for the return-request screen: it resets the selected slot's
 * border and, when a path came back, stores it and shows a scaled bitmap in that slot.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.OrderReturnRequestActivity;

import java.lang.ref.WeakReference;

import app.factory.ShopUtilsKt;

public class ReturnImageLoadTask extends ImageCompressTask {

    public final OrderReturnRequestActivity activity;

    public ReturnImageLoadTask(OrderReturnRequestActivity activity,
                               WeakReference cameraActivityWeakReference, boolean shouldCompress) {
        super(cameraActivityWeakReference, shouldCompress);
        this.activity = activity;
    }

    @Override
    public void onPostExecute(String result) {
        String imagePath = (String) result;
        this.activity.imageHolderLayouts[this.activity.selectedImageIndex].setBackground(this.activity.getResources().getDrawable(R.drawable.rectangle_grey_border_radius));
        // The slot is read when the task finishes, and it must be a valid index into imagePaths
        // and productImageViews.
        int index = this.activity.selectedImageIndex;
        // A null or empty path counts as failure: a toast is shown and the slot keeps its earlier
        // path and image.
        if (imagePath == null || imagePath.equalsIgnoreCase("")) {
            activity.showErrorToast(this.activity.getString(R.string.couldnt_process_image)
            );
        } else {
            this.activity.imagePaths[index] = imagePath;
            Bitmap imageBitmap = ShopUtilsKt.decodeScaledBitmap(imagePath);
            ImageView imageView = this.activity.productImageViews[index];
            imageView.setImageBitmap(imageBitmap);
        }
    }
}
