package app.ui.listeners;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.o1.shop.ui.activity.ABLookingToBuyActivity;

import g.c.a.l.a;
import g.c.a.p.f;
import g.c.a.p.k.j;

/**
 * Glide request listener that changes nothing. Both callbacks return false, so Glide applies its
 * normal handling.
 */
public class ImageLoadListener implements f<Drawable> {

    /**
     * The activity argument is ignored.
     */
    public ImageLoadListener(ABLookingToBuyActivity abLookingToBuyActivity){}

    @Override
    public boolean g(@Nullable GlideException e, Object model, j<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean j(Drawable resource, Object model, j<Drawable> target, a dataSource, boolean isFirstResource) {
        return false;
    }

}
