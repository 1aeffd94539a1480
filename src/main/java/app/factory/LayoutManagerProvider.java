/*
 * Builds a new vertical LinearLayoutManager from the context of the view holder's itemView. A null
 * itemView fails the check before getContext() is reached.
 */
package app.factory;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class LayoutManagerProvider implements Provider {
    public final ViewHolderWrapper module;

    @Override
    public Object get() {
        View itemView = this.module.viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "viewHolder.itemView");
        Context context = itemView.getContext();
        return new LinearLayoutManager(context);
    }

    public LayoutManagerProvider(ViewHolderWrapper module) {
        super();
        this.module = module;
    }
}
