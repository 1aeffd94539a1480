/*
 * Loads the images of one named album and merges them into the shared per-album cache, then shows
 * that album's cached list. Repeated loads of the same album add only images not already cached,
 * so paging in does not create duplicates.
 */
package app.ui.gallery;

import android.content.Context;

import com.ixneto.ImageGalleryAlbumAdapterModel;
import com.ixneto.ImageGalleryImageAdapterModel;

import app.image.task.GalleryQueryTask;

import java.util.ArrayList;
import java.util.List;

public class AlbumImagesLoader extends GalleryQueryTask
  {
    public final String albumName;
    public final AlbumGalleryState gallery;

    public AlbumImagesLoader(AlbumGalleryState gallery, Context context, String mediaType, String orderBy, String albumName)
    {
      super(context, mediaType, orderBy);
      this.gallery = gallery;
      this.albumName = albumName;
    }

    @Override
    public void onPostExecute(List<ImageGalleryAlbumAdapterModel> imageGalleryImageAdapterModels)
    {
      //this will comeback as merged list just serve the first item
      String albumName = this.albumName;
      // An empty result is served as an empty album; the query returns a merged list whose first item
      // holds the images.
      ImageGalleryAlbumAdapterModel currentAlbum = (imageGalleryImageAdapterModels == null || imageGalleryImageAdapterModels.isEmpty()) ? null : imageGalleryImageAdapterModels.get(0);
      List<ImageGalleryImageAdapterModel> adapterModelList = currentAlbum == null ? null : currentAlbum.getImageAdapterModelList();
      if (adapterModelList == null)
      {
        adapterModelList = new ArrayList<>();
      }
      // Merging keeps the cached order and appends new images, compared by equals: cached [a, b]
      // plus result [b, c] gives [a, b, c].
      if (gallery.imagesByAlbum.containsKey(albumName))
      {
        // The cached list is changed in place, so the activity keeps getting the same list object
        // for this album.
        ArrayList<ImageGalleryImageAdapterModel> existingAlbumImageList = gallery.imagesByAlbum.get(albumName);
        for (int i = 0; i < adapterModelList.size(); i++)
        {
          if (!existingAlbumImageList.contains(adapterModelList.get(i)))
          {
            existingAlbumImageList.add(adapterModelList.get(i));
          }
        }
      }
      else
      {
        // A copy is stored, so later merges do not change the list returned by the query.
        gallery.imagesByAlbum.put(albumName, new ArrayList<>(adapterModelList));
      }

      //fill adapter with new elements
      gallery.activity.setImageList(gallery.imagesByAlbum.get(albumName));
    }
  }
