/*
 * Handles a tap on a product image's delete control by reporting the image and its adapter
 * position to the adapter's ProductImageListener.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixneto.SellerProductImageModel;

public final class ProductImageDeleteListener implements View.OnClickListener {

    public final SellerProductImageEditAdapter.ProductImageViewHolder holder;

    public ProductImageDeleteListener(SellerProductImageEditAdapter.ProductImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Does nothing when the adapter has no listener or no image list.
        if (holder.adapter.imageClickListener != null && holder.adapter.images != null) {
            // Ignore clicks while the holder is not bound to an adapter position
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            SellerProductImageEditAdapter.ProductImageListener listener = holder.adapter.imageClickListener;
            // The position is read at click time, so it reflects any moves made since binding.
            SellerProductImageModel theImage = holder.adapter.images.get(holder.getAdapterPosition());
            listener.onProductImageDelete(theImage, holder.getAdapterPosition());
        }
    }
}
