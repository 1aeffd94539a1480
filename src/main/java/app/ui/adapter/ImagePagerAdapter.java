/*
 * Supplies one image slide per URL to a view pager, so the page count is the size of the URL list.
 * Each getItem call builds a new ImageSlideFragment. It passes the URL at that position and the
 * shared source value through the fragment's arguments under the keys image_url and source.
 */
package app.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.store.ui.ImageSlideFragment;

import java.util.List;

public class ImagePagerAdapter extends FragmentPagerAdapter {

  public List<String> imageUrls;
  public int source;

  public ImagePagerAdapter(FragmentManager fragmentManager, List<String> urls, int source) {
    super(fragmentManager);
    this.imageUrls = urls;
    this.source = source;
  }

  @Override
  public int getCount() {
    return imageUrls.size();
  }

  @Override
  public Fragment getItem(int position) {
    String imageUrl = imageUrls.get(position);
    Fragment fragment = new ImageSlideFragment();
    Bundle bundle = new Bundle();
    bundle.putString("image_url", imageUrl);
    bundle.putInt("source", source);
    fragment.setArguments(bundle);
    return fragment;
  }
}
