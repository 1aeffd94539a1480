/*
 * Routes taps on a return image item to the holder's ImageActionListener. Mode 0 asks it to remove
 * the image at the holder's current position. Mode 1 asks it to add an image, but only when the
 * holder sits at position 0. A null listener makes either tap a no-op, and other modes throw a
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import app.supplyorder.suborderreturn.images.ImageActionListener;
import app.supplyorder.suborderreturn.images.ReturnImageViewHolder;

// Image item actions: 0 removes the image at the holder's position, 1 adds an image from the first slot.
public final class ItemActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object adapterHolder;

    public ItemActionClickListener(int idx, Object obj1) {
        this.mode = idx;
        this.adapterHolder = obj1;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            // An add tap on any holder not at position 0 is ignored. That includes
            // RecyclerView.NO_POSITION (-1), which is returned while the item is pending removal.
            if (((ReturnImageViewHolder.ImageActionHolder) this.adapterHolder).holder.getAdapterPosition() == 0) {
                ImageActionListener imageActionListener = ((ReturnImageViewHolder.ImageActionHolder) this.adapterHolder).holder.actionListener;
                if (imageActionListener != null) {
                    imageActionListener.onAddImageClick();
                }
            }
        } else {
            ReturnImageViewHolder returnImageViewHolder = ((ReturnImageViewHolder.ImageActionHolder) this.adapterHolder).holder;
            ImageActionListener imageActionListener2 = returnImageViewHolder.actionListener;
            if (imageActionListener2 != null) {
                imageActionListener2.onRemoveImageClick(returnImageViewHolder.getAdapterPosition());
            }
        }
    }
}
