/*
 * Shows one image inside a slide, in one of two layouts chosen by the integer argument "source".
 * With source 0 the image is loaded as a bitmap into a plain ImageView. With any other value it is
 * loaded as a drawable into a zoomable TouchImageView, and a tap on that view goes to
 * CloseActivityClickListener. Both paths show an indeterminate spinner, ask Glide for a thumbnail
 * alongside the full image, and hide the spinner when the full request reports a ready resource.
 * onCreateView and onViewCreated must branch on the same argument, because onViewCreated looks up
 * view ids in whichever layout onCreateView inflated.
 */
package app.store.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.o1.dash101.R;
import com.o1.shop.ui.view.TouchImageView;

import app.util.AppUtils;

public class ImageSlideFragment extends BaseListFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for a missing key, so arguments without "source" get the
        // product-variant layout. getArguments() itself must not be null here.
        if(getArguments().getInt("source") == 0) {
            return inflater.inflate(R.layout.layout_product_variant_item, container, false);
        } else {
            return inflater.inflate(R.layout.layout_image_zoom_slideshow, container, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String imageUrl = getArguments().getString("image_url");
        if(getArguments().getInt("source") == 0) {
            final ProgressBar loadingProgress = view.findViewById(R.id.image_loading_progress);
            loadingProgress.setIndeterminate(true);
            loadingProgress.setVisibility(View.VISIBLE);
            final ImageView imageView = view.findViewById(R.id.header);
            Activity activity = getHostActivity();
            // The thumbnail URL is derived from the full URL by AppUtils.thumbnailName and is
            // shown while the full image is still loading.
            RequestBuilder<Bitmap> thumbnailRequest = Glide.with(activity)
                    .asBitmap()
                    .load(AppUtils.thumbnailName(imageUrl));
            // Glide decodes to 300 by 300 pixels whatever the view size is. DATA caches the
            // original downloaded bytes on disk, not the resized result.
            Glide.with(getHostActivity())
                    .asBitmap()
                    .load(imageUrl)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .thumbnail(thumbnailRequest)
                    .override(300, 300)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            loadingProgress.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);
        } else {
            final ProgressBar loadingProgress = view.findViewById(R.id.image_loading_progress);
            loadingProgress.setIndeterminate(true);
            loadingProgress.setVisibility(View.VISIBLE);
            final TouchImageView imageView = view.findViewById(R.id.images_zoom_slideshow);
            // Caps zoom on this view at a factor of 2.2.
            imageView.setMaxZoom(2.2f);
            Activity activity = getHostActivity();
            // split takes a regular expression, and the part before the first match is kept. For
            // example, ".../shirt.jpeg" becomes ".../shirt" before thumbnailName is applied, and a
            // URL with no match passes through whole.
            RequestBuilder<Drawable> thumbnailRequest = Glide.with(activity)
                    .load(AppUtils.thumbnailName(imageUrl.split(".jpeg")[0]));
            Glide.with(getHostActivity())
                    .load(imageUrl)
                    .thumbnail(thumbnailRequest)
                    .override(300, 300)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loadingProgress.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);
            // Only the zoom layout gets this listener, which receives this fragment.
            imageView.setOnClickListener(new CloseActivityClickListener(ImageSlideFragment.this));
        }
    }

    /**
     * Left empty, so this fragment reports no page view of its own.
     */
    @Override
    public void trackScreen() {
    }
}
