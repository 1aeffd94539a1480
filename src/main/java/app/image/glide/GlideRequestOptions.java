package app.image.glide;

import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import g.c.a.e;
import g.c.a.l.l;
import g.c.a.l.n;
import g.c.a.l.s;
import g.c.a.l.u.k;
import g.c.a.p.g_2;

/**
 * Request options that override each chaining call to return this subtype, so chained calls keep
 * the GlideRequestOptions type. Each override only casts the superclass result.
 */
public final class GlideRequestOptions extends g_2 implements Cloneable {
    @CheckResult
    @NonNull
    public GlideRequestOptions applyRequestOptions(@NonNull g.c.a.p.a<?> o) {
        // Merges the options from o into this instance and returns it in the narrower type.
        return (GlideRequestOptions) super.a(o);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a a(@NonNull g.c.a.p.a<?> o) {
        return (GlideRequestOptions) super.a(o);
    }

    @NonNull
    @Override
    public g.c.a.p.a b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    @CheckResult
    public g.c.a.p.a d_5() {
        return (GlideRequestOptions) super.d_5();
    }

    @Override
    @CheckResult
    public Object clone() {
        // Java clone is routed through d_5, so both paths produce the same copy.
        return this.d_5();
    }

    /**
     * Sets the flag w directly and returns this instance. It does not call super, unlike the other
     * overrides.
     */
    @NonNull
    @Override
    public g.c.a.p.a o() {
        w = true;
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a w(int width, int height) {
        return (GlideRequestOptions) super.w(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a s() {
        return (GlideRequestOptions) super.s();
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a q() {
        return (GlideRequestOptions) super.q();
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a p() {
        return (GlideRequestOptions) super.p();
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a e(@NonNull Class<?> clazz) {
        return (GlideRequestOptions) super.e(clazz);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a f(@NonNull k roundedCorner) {
        return (GlideRequestOptions) super.f(roundedCorner);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a i(@NonNull g.c.a.l.w.d.k downsampleStrategy) {
        return (GlideRequestOptions) super.i(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a k(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.k(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a j(@DrawableRes int resId) {
        return (GlideRequestOptions) super.j(resId);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a x(@DrawableRes int resId) {
        return (GlideRequestOptions) super.x(resId);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a y(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.y(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a h() {
        return (GlideRequestOptions) super.h();
    }

    @CheckResult
    @NonNull
    @Override
    public <T> g.c.a.p.a B(@NonNull n<T> option, @NonNull T value) {
        return (GlideRequestOptions) super.B(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a C(@NonNull l key) {
        return (GlideRequestOptions) super.C(key);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a D(boolean isCacheable) {
        return (GlideRequestOptions) super.D(isCacheable);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a J(boolean isTransformationAllowed) {
        return (GlideRequestOptions) super.J(isTransformationAllowed);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a z(@NonNull e priority) {
        return (GlideRequestOptions) super.z(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public g.c.a.p.a E(@NonNull s transformation) {
        return (GlideRequestOptions) super.E(transformation);
    }
}
