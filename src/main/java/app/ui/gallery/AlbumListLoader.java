/*
 * Builds the album name list for the gallery picker from a query of all albums. It stores the raw
 * result as the gallery's albums, counts how many entries share each name, and collects the
 * distinct names. A "Gallery" entry is then placed first in the name list and appended to the
 * albums list.
 */
package app.ui.gallery;

import android.content.Context;

import com.ixneto.ImageGalleryAlbumAdapterModel;

import app.image.task.GalleryQueryTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlbumListLoader extends GalleryQueryTask
  {
    public final AlbumGalleryState gallery;

    public AlbumListLoader(AlbumGalleryState gallery, Context context, int numberOfImages)
    {
      super(context, numberOfImages);
      this.gallery = gallery;
    }

    @Override
    public void onPostExecute(List<ImageGalleryAlbumAdapterModel> imageGalleryImageAdapterModels)
    {
      gallery.albums = imageGalleryImageAdapterModels;
      ArrayList<String> albumNames = new ArrayList<>();
      // Counts entries per album name, merging duplicate names into one key: names [A, B, A] give
      // {A=2, B=1}.
      LinkedHashMap<String, Integer> albumMap = new LinkedHashMap<>();
      for (ImageGalleryAlbumAdapterModel albumAdapterModel : imageGalleryImageAdapterModels)
      {
        if (albumMap.containsKey(albumAdapterModel.getAlbumName()))
        {
          //increment counter
          Integer counter = albumMap.get(albumAdapterModel.getAlbumName());
          counter += 1;
          albumMap.put(albumAdapterModel.getAlbumName(), counter);
        }
        else
        {
          //add key
          albumMap.put(albumAdapterModel.getAlbumName(), 1);
        }
      }
      //sort by values
      ArrayList<Integer> counters = new ArrayList<Integer>(albumMap.values());
      // Counts are sorted largest first by AlbumCountComparator.
      Collections.sort(counters, new AlbumCountComparator(gallery));
      //for now lets take keys and assume value has been mapped properly
      for (int i = 0; i < counters.size(); i++)
      {
        Integer count = counters.get(i);
        String key = null;
        for (Map.Entry<String, Integer> entry : albumMap.entrySet())
        {
          if (entry.getValue().compareTo(count) == 0)
          {
            key = entry.getKey();
            break;
          }
        }
        // Writing an existing key into a LinkedHashMap keeps its original position, so the names
        // collected below stay in first-seen order.
        albumMap.put(key, counters.get(i));
      }
      albumNames.addAll(albumMap.keySet());
      gallery.albumNames = albumNames;
      //we are also adding default gallery name
      gallery.albumNames.add(0, "Gallery");
      ImageGalleryAlbumAdapterModel adapterModel = new ImageGalleryAlbumAdapterModel();
      adapterModel.setAlbumName("Gallery");
      // The query's result list is modified here, so it must accept additions.
      gallery.albums.add(adapterModel);
    }
  }
