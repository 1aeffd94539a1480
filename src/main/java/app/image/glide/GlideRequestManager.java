/*
 * Glide request manager that hands out GlideRequestBuilder instances, so chains started from it
 * keep the typed builder. Builders are created in as. asBitmap, asDrawable and asGif use the base
 * implementations, which call as, and each load shortcut starts from asDrawable. setRequestOptions
 * keeps the manager's default options of type GlideRequestOptions.
 */
package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode,
                               @NonNull Context context) {
        // The lifecycle passed in starts, stops and clears this manager's requests.
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder asBitmap() {
        // The base method builds through as with Bitmap as the class and applies bitmap decoding
        // options, so the cast holds.
        return (GlideRequestBuilder) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder as(@NonNull Class aClass) {
        // Every typed builder comes from here, which is why the casts in the other methods hold.
        // The fields glide and context are passed to the builder as its Glide and Context arguments.
        return new GlideRequestBuilder<>(glide, this, aClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder asGif() {
        return (GlideRequestBuilder) super.asGif();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder load(@Nullable Bitmap bm2) {
        // Starting from asDrawable means these loads deliver a Drawable, even for a Bitmap model.
        return (GlideRequestBuilder) asDrawable().load(bm2);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder load(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) asDrawable().load(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder load(@Nullable Uri uri) {
        return (GlideRequestBuilder) asDrawable().load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder) asDrawable().load(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder load(@Nullable String string) {
        return (GlideRequestBuilder) asDrawable().load(string);
    }

    /**
     * Options already of this type are stored as given; any other RequestOptions are copied onto a
     * new GlideRequestOptions, e.g. a plain object holding centerCrop becomes a
     * GlideRequestOptions holding centerCrop.
     */
    @Override
    public void setRequestOptions(@NonNull RequestOptions requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().applyRequestOptions(requestOptions));
        }
    }
}
