/*
 * Loads one page of images for an album and shows it through the gallery's selected album,
 * clearing the shared loading flag when it finishes.
 */
package app.ui.gallery;

import android.content.Context;

import com.ixneto.ImageGalleryAlbumAdapterModel;
import com.ixneto.ImageGalleryImageAdapterModel;

import app.image.task.GalleryQueryTask;

import java.util.ArrayList;
import java.util.List;

public class GalleryImagesLoader extends GalleryQueryTask
  {
    public final AlbumGalleryState gallery;

    public GalleryImagesLoader(AlbumGalleryState gallery, String albumName, String albumId, int pageCount, int width, Context context)
    {
      super(albumName, albumId, pageCount, width, context);
      this.gallery = gallery;
    }

    @Override
    public void onPostExecute(List<ImageGalleryAlbumAdapterModel> imageGalleryImageAdapterModels)
    {
      // Cleared first, so the flag is reset whatever the result holds.
      gallery.loading = false;
      List<ImageGalleryImageAdapterModel> imageAdaptermodelList = new ArrayList<>();
      // Only the first album of the result is read; a null, empty or image-less result gives an
      // empty list, never null.
      if (imageGalleryImageAdapterModels != null && imageGalleryImageAdapterModels.size() > 0)
      {
        ImageGalleryAlbumAdapterModel currentAlbum = imageGalleryImageAdapterModels.get(0);
        if ((currentAlbum.getImageAdapterModelList() != null) && (currentAlbum.getImageAdapterModelList().size() > 0))
        {
          imageAdaptermodelList = currentAlbum.getImageAdapterModelList();
        }
      }
      // Recreated if null, so the activity always receives a non-null album.
      if (gallery.selectedAlbum == null)
      {
        gallery.selectedAlbum = new ImageGalleryAlbumAdapterModel();
      }
      gallery.selectedAlbum.setImageAdapterModelList(imageAdaptermodelList);
      gallery.selectedAlbum.setImageAdapterModelList(imageAdaptermodelList);
      gallery.activity.addAlbumImages(gallery.selectedAlbum);
    }
  }
