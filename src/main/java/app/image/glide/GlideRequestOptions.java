/*
 * Glide request options whose methods return GlideRequestOptions, so a chain keeps this type. Each
 * override calls the base method and casts the result. The cast holds because the base returns
 * this instance or, once auto-clone is on, a clone, and Object.clone keeps the runtime class.
 * GlideRequestManager converts plain options into this type through applyRequestOptions.
 */
package app.image.glide;

import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Same as apply, under the name GlideRequestManager calls to copy plain options into a new
     * instance.
     */
    @CheckResult
    @NonNull
    public GlideRequestOptions applyRequestOptions(@NonNull BaseRequestOptions<?> o) {
        return (GlideRequestOptions) super.apply(o);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> o) {
        return (GlideRequestOptions) super.apply(o);
    }

    /**
     * Locks these options and turns on auto-clone, so later modifying calls return a changed copy
     * instead of throwing.
     */
    @NonNull
    @Override
    public GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    /**
     * The copy is unlocked and can be changed without affecting this instance.
     */
    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    /**
     * Locks these options and returns this instance.
     */
    @NonNull
    @Override
    public GlideRequestOptions lock() {
        // A modifying call after this throws IllegalStateException unless auto-clone is on.
        return (GlideRequestOptions) super.lock();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions override(int width, int height) {
        // Forces the loaded size to width by height pixels, e.g. override(200, 100), instead of
        // the target's size.
        return (GlideRequestOptions) super.override(width, height);
    }

    /**
     * Optional transforms apply only to image types that support them, and skip the others instead
     * of failing.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions decode(@NonNull Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    /**
     * Chooses which data Glide writes to its disk cache for loads using these options.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy roundedCorner) {
        return (GlideRequestOptions) super.diskCacheStrategy(roundedCorner);
    }

    /**
     * Sets how images are scaled down during decoding to fit the requested size.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions error(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions error(@DrawableRes int resId) {
        return (GlideRequestOptions) super.error(resId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions placeholder(@DrawableRes int resId) {
        return (GlideRequestOptions) super.placeholder(resId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions placeholder(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    /**
     * Removes every transformation set so far.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @CheckResult
    @NonNull
    @Override
    public <T> GlideRequestOptions set(@NonNull Option<T> option, @NonNull T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    /**
     * Adds a key to the cache key, so a changed source for the same model is not served from
     * cache.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions signature(@NonNull Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    /**
     * true makes loads bypass the memory cache.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions skipMemoryCache(boolean isCacheable) {
        return (GlideRequestOptions) super.skipMemoryCache(isCacheable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions useAnimationPool(boolean isTransformationAllowed) {
        return (GlideRequestOptions) super.useAnimationPool(isTransformationAllowed);
    }

    /**
     * Sets how early these loads start relative to other pending ones.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions transform(@NonNull Transformation transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }
}
