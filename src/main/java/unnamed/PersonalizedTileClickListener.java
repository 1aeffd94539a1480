/*
 * Opens the product behind a personalized tile: it takes the holder's itemView context, the tile
 * product's item id and the title, and passes them to the holder's openProduct. Modes 0 and 1 run
 * the same steps.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import app.feed.personalized.PersonalizedTileViewHolder;
import com.ixneto.catalogs.PersonalizedTilesProducts;
import kotlin.jvm.internal.Intrinsics;

public final class PersonalizedTileClickListener implements View.OnClickListener {
    // both modes open the product of the tile
    public final int mode;
    public final Object holder;
    /**
     * May be null; in that case openProduct receives a null id instead of throwing.
     */
    public final Object product;
    /**
     * Must be a String or null, because it is cast on each click.
     */
    public final Object title;

    public PersonalizedTileClickListener(int mode, Object holder, Object product, Object title) {
        this.mode = mode;
        this.holder = holder;
        this.product = product;
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        PersonalizedTilesProducts personalizedTilesProducts;
        // Starts as null and is set only when a product is present, so a missing product reaches
        // openProduct as a null id.
        Long l = null;
        PersonalizedTileViewHolder personalizedTileViewHolder;
        int i = this.mode;
        if (i == 0) {
            personalizedTileViewHolder = (PersonalizedTileViewHolder) this.holder;
            View view2 = personalizedTileViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view2, "itemView");
            Context context = view2.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            personalizedTilesProducts = (PersonalizedTilesProducts) this.product;
            if (personalizedTilesProducts != null) {
                l = Long.valueOf(personalizedTilesProducts.getItemId());
            }
            // The title is passed through without a null check; openProduct must handle a null
            // title.
            personalizedTileViewHolder.openProduct(context, l, (String) this.title);
        } else if (i == 1) {
            personalizedTileViewHolder = (PersonalizedTileViewHolder) this.holder;
            View view3 = personalizedTileViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view3, "itemView");
            Context context2 = view3.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");
            personalizedTilesProducts = (PersonalizedTilesProducts) this.product;
            if (personalizedTilesProducts != null) {
                l = Long.valueOf(personalizedTilesProducts.getItemId());
            }
            // Same call as mode 0; a change here should be mirrored there, or the two modes will
            // drift apart.
            personalizedTileViewHolder.openProduct(context2, l, (String) this.title);
        } else {
            // Any mode other than 0 or 1 throws a NullPointerException.
            throw null;
        }
    }
}
