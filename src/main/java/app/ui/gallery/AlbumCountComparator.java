/*
 * Orders integers from largest to smallest: compare(2, 5) is 3, placing 5 first.
 */
package app.ui.gallery;

import java.util.Comparator;

public class AlbumCountComparator implements Comparator<Integer>
  {
    public AlbumCountComparator(AlbumGalleryState gallery)
    {

    }

    @Override
    public int compare(Integer o1, Integer o2)
    {
      return o2 - o1;
    }
  }
