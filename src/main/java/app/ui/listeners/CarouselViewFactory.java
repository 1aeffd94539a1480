/*
 * Builds one carousel page per index for AppStartActivity. Each createView call inflates
 * carousel_custom_view, finds its image view and has Glide load the URL at that index from the
 * list given at construction.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.AppStartActivity;

import java.util.ArrayList;
import java.util.Objects;

import app.carousel.BannerViewFactory;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class CarouselViewFactory implements BannerViewFactory {

    public final AppStartActivity activity;
    /**
     * Elements must be Strings, because createView casts each one before handing it to Glide.
     */
    public final ArrayList imageUrls;

    public CarouselViewFactory(AppStartActivity activity, ArrayList imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public final View createView(int i) {
        AppStartActivity activity = this.activity;
        // createView(2) loads imageUrls.get(2). An index past the end of the list throws
        // IndexOutOfBoundsException.
        ArrayList imageUrls = this.imageUrls;
        // requireNonNull throws at once if the inflater service is missing, rather than failing
        // later at inflate.
        Object systemService = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Objects.requireNonNull(systemService);
        // Inflated with a null parent, so the returned view is unattached and left for the caller
        // to place.
        View view = ((LayoutInflater) systemService).inflate(R.layout.carousel_custom_view, null);
        ImageView imageView = (AppCompatImageView) view.findViewById(R.id.carousalImageView);
        // FIT_XY stretches the image to fill the view in both directions, ignoring its aspect
        // ratio. Glide then loads the URL with DiskCacheStrategy.DATA, which caches the fetched
        // source data rather than decoded results.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ((RequestBuilder) Glide.with(activity).load((String) imageUrls.get(i)).diskCacheStrategy(DiskCacheStrategy.DATA)).into(imageView);
        return view;
    }

}
