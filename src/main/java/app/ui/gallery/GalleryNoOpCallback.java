/*
 * Server callback for the gallery that ignores both the success reply and the error; the activity
 * passed to its constructor is not kept.
 */
package app.ui.gallery;

import com.o1.shop.ui.activity.AbGallery.AbGalleryActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;

public class GalleryNoOpCallback implements AppClient.ApiCallback<SuccessResponse>
  {
    public GalleryNoOpCallback(AbGalleryActivity activity)
    {
    }

    @Override
    public void onSuccess(SuccessResponse content)
    {
      /* no-op */
    }

    @Override
    public void onError(ApiError error)
    {
      /* no-op */
    }
  }
