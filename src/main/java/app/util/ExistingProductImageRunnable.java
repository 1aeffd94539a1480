/*
 * A background task that prepares one product image for existingProductImageUploadListener without
 * uploading it. A local image passes straight through, and any other image is compressed by
 * ImageUploadHandler.compressImagePath. That method reports its own failures to whichever listener
 * the handler's listenerType selects. On success, a new type 503 model with the compressed path
 * and both failure counters is passed to onImageCompressed.
 */
package app.util;

import com.ixneto.SellerProductImageModel;

public class ExistingProductImageRunnable implements Runnable {

  public final ImageUploadHandler uploadHandler;
  public final SellerProductImageModel productImage;

  public ExistingProductImageRunnable(ImageUploadHandler uploadHandler,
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

    SellerProductImageModel productImageModel = new SellerProductImageModel();
    productImageModel.setImagePath(compressedImagePath);
    productImageModel.setImageType(503);
    productImageModel.setUploadFailureCount(productImage.getUploadFailureCount());
    productImageModel.setCompressionFailureCount(productImage.getCompressionFailureCount());


    // The listener must be set before the task runs, or this throws on the worker thread.
    if (uploadHandler.existingProductImageUploadListener == null) {
      throw new NullPointerException("existingProductImageUploadListener");
    }
    uploadHandler.existingProductImageUploadListener.onImageCompressed(productImageModel);
  }
}
