package app.ui.listeners;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.o1.shop.ui.activity.NonReturnableInfoActivity;

/**
 * Image load listener that changes nothing; returning false keeps the default behavior on success
 * and on failure.
 */
public class NonReturnableImageListener implements g.c.a.p.f
{

    public NonReturnableImageListener( NonReturnableInfoActivity activity )
    {
    }

    @Override
    public boolean j( Object resource, Object model, g.c.a.p.k.j target, g.c.a.l.a dataSource, boolean isFirstResource )
    {
        // The resource is only cast; a non-Bitmap result throws ClassCastException.
        Bitmap bitmap = ( Bitmap ) resource;
        return false;
    }

    @Override
    public boolean g( @Nullable GlideException e, Object model, g.c.a.p.k.j target, boolean isFirstResource )
    {
        return false;
    }
}
