/*
 * Glide request listener that adds each loaded image to the WhatsApp promotion activity's bitmaps
 * list. Both callbacks return false, so Glide still delivers the resource or the failure to the
 * target as usual. A failed load adds nothing to the list.
 */
package app.ui.listeners;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.o1.shop.ui.activity.StoreWhatsAppPromotionActivity;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class WhatsAppPromotionImageListener implements RequestListener {

    public final StoreWhatsAppPromotionActivity activity;

    public WhatsAppPromotionImageListener(final StoreWhatsAppPromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast requires the request to load a Bitmap; any other resource type throws
        // ClassCastException here.
        Bitmap bitmap = (Bitmap) resource;
        activity.bitmaps.add(bitmap);
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }
}
