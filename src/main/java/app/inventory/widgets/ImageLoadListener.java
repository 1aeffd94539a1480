package app.inventory.widgets;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Glide request listener. Both callbacks return false, so Glide still applies the image or the
 * error itself.
 */
public class ImageLoadListener implements g.c.a.p.f {
    
  public ImageLoadListener(LatestInfoView latestInfoView) {
  }
  @Override public boolean j(Object _resource, Object _model, g.c.a.p.k.j _target, g.c.a.l.a _dataSource, boolean _isFirstResource) {
    final Drawable _drawable = (Drawable) _resource;
    return false;
  }
  @Override public boolean g(@Nullable GlideException _exception, Object _model, g.c.a.p.k.j _target, boolean _isFirstResource) {
    return false;
  }
}
