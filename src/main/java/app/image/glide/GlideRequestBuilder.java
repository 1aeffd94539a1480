/*
 * Glide request builder whose chaining methods return GlideRequestBuilder instead of the base
 * RequestBuilder, so a chain keeps this type and its extra methods. Nearly every override calls
 * the superclass method and casts the result. The cast holds because the base method returns this
 * builder or a clone of it, Object.clone keeps the runtime class, and GlideRequestManager.as
 * creates every builder as this type. Requests that change the type, such as downloadOnly, go
 * through the copy constructor, which builds a new builder from an existing one.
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

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * TranscodeType is the type handed to the target, such as Bitmap, Drawable or File.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Same as apply but not an override, so it can be called by name, as getDownloadOnlyRequest
     * does, to merge another options object into this builder.
     */
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> applyRequestOptions(@NonNull BaseRequestOptions<?> o) {
        return (GlideRequestBuilder) super.apply(o);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> o) {
        return (GlideRequestBuilder) super.apply(o);
    }

    /**
     * Loads at width by height pixels instead of the target view's size, e.g. override(200, 100).
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    /**
     * The optional scale methods apply the transform only to image types Glide can transform, and
     * skip the others instead of failing.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> clazz) {
        return (GlideRequestBuilder) super.decode(clazz);
    }

    /**
     * Applies all the given transformations together, in array order.
     */
    @NonNull
    @Deprecated
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> transform(@NonNull Transformation[] bitmapTransform) {
        return (GlideRequestBuilder) super.transform(bitmapTransform);
    }

    /**
     * Chooses which data Glide writes to its disk cache for this load.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy roundedCorner) {
        return (GlideRequestBuilder) super.diskCacheStrategy(roundedCorner);
    }

    /**
     * Sets how the image is scaled down while decoding to fit the requested size.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder) super.downsample(downsampleStrategy);
    }

    /**
     * Shown if the load fails; the int overload below takes a resource id instead.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> error(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) super.error(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> error(@DrawableRes int resId) {
        return (GlideRequestBuilder) super.error(resId);
    }

    /**
     * Shown while the load is in progress.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(@DrawableRes int resId) {
        return (GlideRequestBuilder) super.placeholder(resId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) super.placeholder(drawable);
    }

    /**
     * Disables the cross-fade or other transition when the image appears.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        return (GlideRequestBuilder) super.dontAnimate();
    }

    /**
     * Removes every transformation, including any scaling applied for the target view.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> dontTransform() {
        return (GlideRequestBuilder) super.dontTransform();
    }

    /**
     * The copy can take further options without changing this builder; Object.clone keeps the
     * runtime class, so the cast holds.
     */
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    /**
     * Sets the disk cache strategy exactly as diskCacheStrategy does; no DownsampleStrategy is
     * involved.
     */
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> setDownsampleStrategy(@NonNull DiskCacheStrategy downsampleStrategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(downsampleStrategy);
    }

    /**
     * Same as placeholder(int) under another name.
     */
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> placeholderResId(@DrawableRes int placeholder) {
        return (GlideRequestBuilder) super.placeholder(placeholder);
    }

    /**
     * Copy constructor used when the transcode type changes: it takes the shared state and the model
     * from other, then merges other's options.
     */
    public GlideRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> fitCenter() {
        return (GlideRequestBuilder) super.fitCenter();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> format(@NonNull DecodeFormat decodeFormat) {
        return (GlideRequestBuilder) super.format(decodeFormat);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder) super.centerCrop();
    }

    /**
     * Called by GlideRequestManager.as, so every builder that manager hands out is of this class.
     */
    public GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> override(int size) {
        return (GlideRequestBuilder) super.override(size);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> transform(@NonNull Transformation transformation) {
        return (GlideRequestBuilder) super.transform(transformation);
    }

    /**
     * Sets one decoder option value for this load, keyed by the option.
     */
    @CheckResult
    @NonNull
    @Override
    public <T> GlideRequestBuilder<TranscodeType> set(@NonNull Option<T> option, @NonNull T value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    /**
     * Adds a key to the cache key, so a changed source behind the same model is fetched again.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> signature(@NonNull Key key) {
        return (GlideRequestBuilder) super.signature(key);
    }

    /**
     * Passing true makes this load bypass Glide's memory cache.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean isCacheable) {
        return (GlideRequestBuilder) super.skipMemoryCache(isCacheable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean isTransformationAllowed) {
        return (GlideRequestBuilder) super.useAnimationPool(isTransformationAllowed);
    }

    /**
     * Adds the listener to any already set rather than replacing them, and returns this builder
     * itself.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        super.addListener(requestListener);
        return this;
    }

    /**
     * Replaces any listeners set before with this one; null leaves none.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    /**
     * Glide calls this for downloadOnly requests.
     */
    @CheckResult
    @NonNull
    @Override
    protected RequestBuilder<File> getDownloadOnlyRequest() {
        // Builds a fresh File-typed builder from this one and applies the download-only options
        // to it. The current builder is left unchanged.
        return new GlideRequestBuilder<>(File.class, this).applyRequestOptions(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Glide's Bitmap and Drawable loads also skip the disk cache, since the image is already in
     * memory.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Bitmap bm2) {
        return (GlideRequestBuilder) super.load(bm2);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) super.load(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (GlideRequestBuilder) super.load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    /**
     * The thumbnail request is shown until the full image is ready; null removes any thumbnail.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequestBuilder) {
        return (GlideRequestBuilder) super.thumbnail(thumbnailRequestBuilder);
    }

    /**
     * Returns this builder itself instead of casting the base result.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        super.transition(transitionOptions);
        return this;
    }

    /**
     * Sets how early this load starts relative to other pending loads.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }
}
