/*
 * Turns the server's answer for one upload queued by ImageUploadHandler.uploadImages into a remote
 * image model for normalProductImageUploadListener. An error, a null body or a missing image name
 * go to notifyUploadFailed with the local model.
 */
package app.util;

import android.util.Log;

import com.melvevia.client.AppClient;
import com.ixneto.SellerProductImageModel;
import com.ixneto.storeproductmanagement.ImageUploadResponseModel;

import app.api.callbacks.ApiError;

public class ImageUploadCallback implements AppClient.ApiCallback {

  public final ImageUploadHandler handler;
  public final SellerProductImageModel productImage;

  public ImageUploadCallback(ImageUploadHandler handler, SellerProductImageModel productImage) {
    this.handler = handler;
    this.productImage = productImage;
  }

  @Override
  public void onError(ApiError errorResponse) {
    ImageUploadHandler.notifyUploadFailed(handler, productImage);
  }

  @Override
  public void onSuccess(Object response) {
    ImageUploadResponseModel reponseModel = (ImageUploadResponseModel) response;
    if (reponseModel == null || reponseModel.getImageName() == null) {
      ImageUploadHandler.notifyUploadFailed(handler, productImage);
      return;
    }

    String imageName = reponseModel.getImageName();
    String objectKey = reponseModel.getImageUrl();
    // The image id is the file name before its last dot, so "12345.jpg" gives 12345. A name with
    // no dot makes substring throw, and a non-numeric stem makes Long.valueOf throw.
    String stringImageId = imageName.substring(0, imageName.lastIndexOf("."));
    long longImageId = Long.valueOf(stringImageId);
    // image type 501: the image is stored remotely
    SellerProductImageModel newimage = new SellerProductImageModel(longImageId, objectKey, 501);
    // Both failure counters carry over from the local model, so counts gathered before the upload
    // survive into the remote model.
    newimage.setCompressionFailureCount(productImage.getCompressionFailureCount());
    newimage.setUploadFailureCount(productImage.getUploadFailureCount());

    if (handler.normalProductImageUploadListener == null) {
      throw new NullPointerException("normalProductImageUploadListener");
    }
    Log.d("ImagestestUploadHandler", "onImageUploadSuccessful: ");

    handler.normalProductImageUploadListener.onImageUploadSuccessful(newimage);
  }
}
