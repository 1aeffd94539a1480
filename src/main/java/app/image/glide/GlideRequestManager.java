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

import g.c.a.f;
import g.c.a.g_2;
import g.c.a.m.h;
import g.c.a.m.m;

/**
 * Request manager that hands out GlideRequestBuilder instances, so load chains start in the
 * narrower type.
 */
public class GlideRequestManager extends g_2 {

    public GlideRequestManager(@NonNull Glide glide, @NonNull h lifecycle, @NonNull m treeNode,
                               @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult
    @NonNull
    @Override
    public f d() {
        return (GlideRequestBuilder) super.d();
    }

    @CheckResult
    @NonNull
    @Override
    public f g() {
        return (GlideRequestBuilder) super.g();
    }

    @NonNull
    @CheckResult
    @Override
    public f b(@NonNull Class aClass) {
        // Every typed builder comes from here, which is why the casts in the other methods hold.
        // The fields a and b are passed to the builder as its Glide and Context arguments.
        return new GlideRequestBuilder<>(a, this, aClass, b);
    }

    @CheckResult
    @NonNull
    @Override
    public f j() {
        return (GlideRequestBuilder) super.j();
    }

    @CheckResult
    @NonNull
    @Override
    public f q(@Nullable Bitmap bm2) {
        // The load methods from q to u all start from g() and then set the model, so they inherit
        // whatever defaults g() applies.
        return (GlideRequestBuilder) g().V(bm2);
    }

    @CheckResult
    @NonNull
    @Override
    public f r(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) g().W(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public f s(@Nullable Uri uri) {
        return (GlideRequestBuilder) g().X(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public f t(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder) g().Y(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public f u(@Nullable String string) {
        return (GlideRequestBuilder) g().a0(string);
    }

    /**
     * Default options are stored as GlideRequestOptions. Options of any other type are first
     * merged into a new instance.
     */
    @Override
    public void x(@NonNull g.c.a.p.g_2 requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            super.x(requestOptions);
        } else {
            super.x(new GlideRequestOptions().applyRequestOptions(requestOptions));
        }
    }
}
