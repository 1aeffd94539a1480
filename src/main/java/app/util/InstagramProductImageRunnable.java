/*
 * A background task that prepares one product image for instagramProductImageUploadListener
 * without uploading it. A local image passes through unchanged, and any other image goes through
 * ImageUploadHandler.compressImagePath, which reports its own failures by listenerType. On
 * success, a new type 503 model carrying the compressed path and both failure counters is passed
 * to onImageCompressed.
 */
package app.util;

import com.ixneto.SellerProductImageModel;

public class InstagramProductImageRunnable implements Runnable {

  public final ImageUploadHandler uploadHandler;
  public final SellerProductImageModel productImage;

  public InstagramProductImageRunnable(ImageUploadHandler uploadHandler,
                                       SellerProductImageModel productImage) {
    this.uploadHandler = uploadHandler;
    this.productImage = productImage;
  }

  @Override
  public void run() {
    String compressedImagePath;

    // image type 503: the image is already a local file
    if (productImage.getImageType() == 503) {
      compressedImagePath = productImage.getImagePath();
    } else {
      compressedImagePath = ImageUploadHandler.compressImagePath(uploadHandler, productImage);
    }

    // Null means compression failed and was already reported, so nothing more is sent.
    if (compressedImagePath == null) {
      return;
    }

    SellerProductImageModel newProductImageModel = new SellerProductImageModel();
    newProductImageModel.setImagePath(compressedImagePath);
    newProductImageModel.setImageType(503);
    newProductImageModel.setUploadFailureCount(productImage.getUploadFailureCount());
    newProductImageModel.setCompressionFailureCount(productImage.getCompressionFailureCount());

    // The listener must be set before the task runs, or this throws on the worker thread.
    if (uploadHandler.instagramProductImageUploadListener == null) {
      throw new NullPointerException("instagramProductImageUploadListener not set");
    }
    uploadHandler.instagramProductImageUploadListener.onImageCompressed(newProductImageModel);
  }
}
