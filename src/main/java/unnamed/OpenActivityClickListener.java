/*
 * Opens the cart screen (mode 0) or the search screen (mode 1) from a catalog fragment. Each
 * intent is built from the context of the stored view, not the clicked one, and is started through
 * the fragment.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import g.a.a.a.catalog.YourCatalogFragment;
import app.ui.decor.SingleLiveEvent;
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;
import com.o1.shop.ui.search.SearchActivity;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class OpenActivityClickListener implements View.OnClickListener {
    // 0: open cart, 1: open search
    public final int mode;
    /**
     * Must be a View; only its context is used, to build the intents.
     */
    public final Object view;
    /**
     * Must be a YourCatalogFragment; starting an activity through it needs it to be attached to an
     * activity.
     */
    public final Object fragment;

    public OpenActivityClickListener(int mode, Object view, Object fragment) {
        this.mode = mode;
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i == 0) {
            SingleLiveEvent<Unit> cartEvents = CartDetailActivity.refreshEvent;
            Context context = ((View) this.view).getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            Intrinsics.checkNotNullParameter(context, "context");
            ((YourCatalogFragment) this.fragment).startActivity(new Intent(context, CartDetailActivity.class));
        } else if (i == 1) {
            Context context2 = ((View) this.view).getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "context");
            int searchDefault = SearchActivity.DEFAULT_INT_VALUE;
            Intrinsics.checkNotNullParameter(context2, "context");
            ((YourCatalogFragment) this.fragment).startActivity(new Intent(context2, SearchActivity.class));
        } else {
            // Any mode other than 0 or 1 throws a NullPointerException.
            throw null;
        }
    }
}
