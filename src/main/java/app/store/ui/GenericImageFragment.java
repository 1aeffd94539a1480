/*
 * Shows a single image whose URL comes from the RESOURCE_ID argument, loaded into the image view
 * by Glide; screen tracking does nothing.
 */
package app.store.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;

public class GenericImageFragment extends BaseListFragment {

  public ImageView imageView;

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_generic_image, container, false);
    imageView = rootView.findViewById(R.id.generic_image_fragment_main_image);
    // Without arguments or a host activity, the view is returned with no image loaded. Glide is
    // bound to the activity's lifecycle, so a host activity is needed for the load.
    if (getArguments() != null) {
      String url = getArguments().getString("RESOURCE_ID");
      if (getHostActivity() != null) {
        Glide.with(getHostActivity())
            .load(url)
            .into(imageView);
      }
    }
    return rootView;
  }

  @Override
  public void trackScreen() {

  }
}
