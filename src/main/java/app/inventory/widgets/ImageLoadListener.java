/*
 * Glide request listener for the product image in the latest info card. Both callbacks return
 * false, so Glide goes on with its own handling of the loaded image or of the failure.
 */
package app.inventory.widgets;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener {
    
  /**
   * The card passed in is not kept.
   */
  public ImageLoadListener(LatestInfoView latestInfoView) {
  }
  @Override public boolean onResourceReady(Object _resource, Object _model, Target _target, DataSource _dataSource, boolean _isFirstResource) {
    final Drawable _drawable = (Drawable) _resource;
    return false;
  }
  @Override public boolean onLoadFailed(@Nullable GlideException _exception, Object _model, Target _target, boolean _isFirstResource) {
    return false;
  }
}
