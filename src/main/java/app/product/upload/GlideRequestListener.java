package app.product.upload;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.o1.shop.ui.activity.AbProductDetail.AbProductDetailsActivity;

import java.util.ArrayList;

/**
 * Glide listener that plays the loaded animation a fixed number of times and attaches the redirect
 * to its end.
 */
public class GlideRequestListener implements g.c.a.p.f {

    public final AbProductDetailsActivity activity;

    public GlideRequestListener(AbProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean j(Object resource, Object model, g.c.a.p.k.j target, g.c.a.l.a dataSource, boolean isFirstResource) {
        g.c.a.l.w.h.c drawableClip = (g.c.a.l.w.h.c) resource;
        // The loop count is set before the end callback is added, so the redirect fires only after
        // the last loop.
        drawableClip.d(4);
        BusinessNameRedirect redirect = new BusinessNameRedirect(this);
        // The callback list starts as null and is created on first use.
        if (drawableClip.n == null) {
            drawableClip.n = new ArrayList<>();
        }
        drawableClip.n.add(redirect);
        // Returning false lets Glide still put the resource into the target itself.
        return false;
    }

    @Override
    public boolean g(@Nullable GlideException e, Object model, g.c.a.p.k.j target, boolean isFirstResource) {
        // Load failures are left to Glide's default handling; no redirect happens then.
        return false;
    }
}
