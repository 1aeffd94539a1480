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

import g.c.a.e;
import g.c.a.f;
import g.c.a.g_2;
import g.c.a.h;
import g.c.a.l.b;
import g.c.a.l.l;
import g.c.a.l.n;
import g.c.a.l.s;
import g.c.a.l.u.k;

import java.io.File;

/**
 * Request builder that keeps the GlideRequestBuilder type through chaining. Nearly every override
 * casts the superclass result, which only holds because the superclass returns this same instance.
 */
public class GlideRequestBuilder<TranscodeType> extends f<TranscodeType> implements Cloneable {
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> applyRequestOptions(@NonNull g.c.a.p.a<?> o) {
        return (GlideRequestBuilder) super.M_2(o);
    }

    @CheckResult
    @NonNull
    @Override
    public f M_2(@NonNull g.c.a.p.a<?> o) {
        return (GlideRequestBuilder) super.M_2(o);
    }

    /**
     * The generic option-merge entry point maps to M_2, so both routes merge the same way.
     */
    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a a(@NonNull g.c.a.p.a<?> o) {
        return (GlideRequestBuilder) super.M_2(o);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a w(int width, int height) {
        return (GlideRequestBuilder) super.w(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a s() {
        return (GlideRequestBuilder) super.s();
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a q() {
        return (GlideRequestBuilder) super.q();
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a p() {
        return (GlideRequestBuilder) super.p();
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a e(@NonNull Class<?> clazz) {
        return (GlideRequestBuilder) super.e(clazz);
    }

    @NonNull
    @Deprecated
    @CheckResult
    @Override
    public g.c.a.p.a I(@NonNull s[] bitmapTransform) {
        return (GlideRequestBuilder) super.I(bitmapTransform);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a f(@NonNull k roundedCorner) {
        return (GlideRequestBuilder) super.f(roundedCorner);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a i(@NonNull g.c.a.l.w.d.k downsampleStrategy) {
        return (GlideRequestBuilder) super.i(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a k(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) super.k(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a j(@DrawableRes int resId) {
        return (GlideRequestBuilder) super.j(resId);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a x(@DrawableRes int resId) {
        return (GlideRequestBuilder) super.x(resId);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a y(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) super.y(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a g() {
        return (GlideRequestBuilder) super.g();
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a h() {
        return (GlideRequestBuilder) super.h();
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    @CheckResult
    public g.c.a.p.a d_5() {
        // d_5 is routed through clone, so copying keeps the subclass type.
        return this.clone();
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> setDownsampleStrategy(@NonNull k downsampleStrategy) {
        return (GlideRequestBuilder) super.f(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> placeholderResId(@DrawableRes int placeholder) {
        return (GlideRequestBuilder) super.j(placeholder);
    }

    /**
     * Copy constructor used when the transcode type changes. It takes the shared state from other,
     * then copies fields J and N, then merges other's options. Option merging comes last so it
     * applies on top of the fields that were just copied.
     */
    public GlideRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull f<?> other) {
        super(other.G, other.E, transcodeClass, other.D);
        J = other.J;
        N = other.N;
        applyRequestOptions(other);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a l() {
        return (GlideRequestBuilder) super.l();
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a m(@NonNull b decodeFormat) {
        return (GlideRequestBuilder) super.m(decodeFormat);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a c() {
        return (GlideRequestBuilder) super.c();
    }

    public GlideRequestBuilder(@NonNull Glide glide, @NonNull g_2 requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a v(int size) {
        return (GlideRequestBuilder) super.v(size);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a E(@NonNull s transformation) {
        return (GlideRequestBuilder) super.E(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public <T> g.c.a.p.a B(@NonNull n<T> option, @NonNull T value) {
        return (GlideRequestBuilder) super.B(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a C(@NonNull l key) {
        return (GlideRequestBuilder) super.C(key);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a D(boolean isCacheable) {
        return (GlideRequestBuilder) super.D(isCacheable);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a J(boolean isTransformationAllowed) {
        return (GlideRequestBuilder) super.J(isTransformationAllowed);
    }

    /**
     * The result of super is ignored and this is returned, which keeps the subclass type.
     */
    @CheckResult
    @NonNull
    @Override
    public f L(@Nullable g.c.a.p.f<TranscodeType> requestListener) {
        super.L(requestListener);
        return this;
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public f U(@Nullable g.c.a.p.f<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.U(requestListener);
    }

    @CheckResult
    @NonNull
    @Override
    public f P() {
        // Builds a fresh File-typed builder from this one and applies the class-level options f.P
        // to it. The current builder is left unchanged.
        return new GlideRequestBuilder<>(File.class, this).applyRequestOptions(f.P);
    }

    @CheckResult
    @NonNull
    @Override
    public f V(@Nullable Bitmap bm2) {
        return (GlideRequestBuilder) super.V(bm2);
    }

    @CheckResult
    @NonNull
    @Override
    public f W(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) super.W(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public f X(@Nullable Uri uri) {
        return (GlideRequestBuilder) super.X(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public f Y(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder) super.Y(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public f Z(@Nullable Object model) {
        return (GlideRequestBuilder) super.Z(model);
    }

    @CheckResult
    @NonNull
    @Override
    public f a0(@Nullable String string) {
        return (GlideRequestBuilder) super.a0(string);
    }

    @CheckResult
    @NonNull
    @Override
    public f e0(@Nullable f<TranscodeType> thumbnailRequestBuilder) {
        return (GlideRequestBuilder) super.e0(thumbnailRequestBuilder);
    }

    /**
     * Returns this after calling super rather than casting the result.
     */
    @CheckResult
    @NonNull
    @Override
    public f f0(@NonNull h<?, ? super TranscodeType> transitionOptions) {
        super.f0(transitionOptions);
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a z(@NonNull e priority) {
        return (GlideRequestBuilder) super.z(priority);
    }
}
