/*
 * Shared state for the album gallery screen: the loaded albums and their names, a per-album image
 * cache, the selected album, and paging and loading flags. The loader tasks write into this object
 * and then hand their results to the activity. Loading a page first checks storage permission;
 * without it, the attempt is counted and permission is requested instead of querying.
 */
package app.ui.gallery;

import android.Manifest;

import com.o1.shop.ui.activity.AbGallery.AbGalleryActivity;
import com.ixneto.ImageGalleryAlbumAdapterModel;
import com.ixneto.ImageGalleryImageAdapterModel;

import app.image.task.GalleryQueryTask;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AlbumGalleryState
  {
    public final AbGalleryActivity activity;
    public List<ImageGalleryAlbumAdapterModel> albums;
    public ArrayList<String> albumNames;
    /**
     * Cache keyed by album name, keeping insertion order.
     */
    public LinkedHashMap<String, ArrayList<ImageGalleryImageAdapterModel>> imagesByAlbum;
    public int selectedIndex;
    public String albumTitle;
    /**
     * Starts non-null; the loaders recreate it if it has been set to null before they fill it.
     */
    public ImageGalleryAlbumAdapterModel selectedAlbum = new ImageGalleryAlbumAdapterModel();
    public int pageIndex;
    public boolean loading = false;
    /**
     * Counts the permission requests made by loadImages.
     */
    public int permissionRetries = 0;
    // The grid's current child count, and the first non-zero one (one screen of images), kept by the scroll listener.
    public int childCount;
    public int initialChildCount;

    public AlbumGalleryState(AbGalleryActivity activity, LinkedHashMap<String, ArrayList<ImageGalleryImageAdapterModel>> imagesByAlbum)
    {
      this.activity = activity;
      this.imagesByAlbum = imagesByAlbum;
    }

    /**
     * Matches names without regard to case and returns the first match's id, or the name itself
     * when no album matches.
     */
    public final String findAlbumId(List<ImageGalleryAlbumAdapterModel> albums, String name)
    {
      for (ImageGalleryAlbumAdapterModel album : albums)
      {
        if (name.equalsIgnoreCase(album.getAlbumName()))
        {
          return album.getAlbumId();
        }
      }
      return name;
    }

    /**
     * The parameter shadows the pageIndex field, which is not updated here.
     */
    public void loadImages(int pageIndex)
    {
      // Request code 11 is both checked here and passed with the permission request below.
      if (AppUtils.hasPermission(activity, 11))
      {
        GalleryQueryTask queryTask = new GalleryQueryTask(activity, 100, pageIndex)
          {
            @Override
            public void onPostExecute(List<ImageGalleryAlbumAdapterModel> imageGalleryImageAdapterModels)
            {
              // Clears the loading flag first, so it is reset even when the result is empty.
              loading = false;
              List<ImageGalleryImageAdapterModel> imageAdaptermodelList = new ArrayList<>();
              // Only the first album of the result is used; a null, empty or image-less result
              // gives the selected album an empty list.
              if (imageGalleryImageAdapterModels != null && imageGalleryImageAdapterModels.size() > 0)
              {
                ImageGalleryAlbumAdapterModel currentAlbum = imageGalleryImageAdapterModels.get(0);
                if ((currentAlbum.getImageAdapterModelList() != null) && (currentAlbum.getImageAdapterModelList().size() > 0))
                {
                  imageAdaptermodelList = currentAlbum.getImageAdapterModelList();
                }
              }
              if (selectedAlbum == null)
              {
                selectedAlbum = new ImageGalleryAlbumAdapterModel();
              }
              selectedAlbum.setImageAdapterModelList(imageAdaptermodelList);
              activity.addAlbumImages(selectedAlbum);
            }
          };
        queryTask.execute();
      }
      else
      {
        permissionRetries++;
        activity.requestPermissionsCompat(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
            11);
      }
    }
  }
