/*
 * Closes the full-size image on the product details screen. It clears isFullImageVisible on the
 * ProductDetailsActivity, then fetches the group_full_image_container Group through the activity's
 * cached view lookup and sets it GONE. Ids 0, 1 and 2 run exactly the same steps, and any other id
 * throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.Group;

import com.o1.dash101.R;
import com.o1.shop.ui.productDetails.ProductDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FullImageHideClickListener implements View.OnClickListener {
    public final int id;
    public final Object fragment;

    @Override
    public final void onClick(View view) {
        // The flag is cleared before the group is hidden, so isFullImageVisible is false even if the
        // lookup below throws.
        switch (this.id) {
            case 0: {
                ((ProductDetailsActivity) this.fragment).isFullImageVisible = false;
                // The cast assumes the view registered under group_full_image_container is a
                // ConstraintLayout Group, otherwise it throws ClassCastException.
                Group group = (Group)((ProductDetailsActivity) this.fragment).findCachedViewById(R.id.group_full_image_container);
                // Throws an exception that names group_full_image_container if the lookup returned
                // null, and in that case the group keeps its current visibility.
                Intrinsics.checkExpressionValueIsNotNull(group, "group_full_image_container");
                // A Group passes its visibility on to every view it references, and GONE also
                // removes them from layout, so the whole image container disappears with this one
                // call.
                group.setVisibility(View.GONE);
                break;
            }
            case 1: {
                ((ProductDetailsActivity) this.fragment).isFullImageVisible = false;
                Group group = (Group)((ProductDetailsActivity) this.fragment).findCachedViewById(R.id.group_full_image_container);
                Intrinsics.checkExpressionValueIsNotNull(group, "group_full_image_container");
                group.setVisibility(View.GONE);
                break;
            }
            case 2: {
                ((ProductDetailsActivity) this.fragment).isFullImageVisible = false;
                Group group = (Group)((ProductDetailsActivity) this.fragment).findCachedViewById(R.id.group_full_image_container);
                Intrinsics.checkExpressionValueIsNotNull(group, "group_full_image_container");
                group.setVisibility(View.GONE);
                break;
            }
            default:
                throw null;
        }
    }

    public FullImageHideClickListener(int id, Object fragment) {
        this.id = id;
        this.fragment = fragment;
    }
}
