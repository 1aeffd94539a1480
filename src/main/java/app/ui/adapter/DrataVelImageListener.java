/*
 * Handles the end of a Glide load for one image row of a DrataVelAdapter, using the adapter,
 * holder and row model captured at construction. Success and failure both hide the row's loading
 * spinner. On success it also points the host activity's current adapter (the search adapter when
 * search text is present, otherwise the main one) back at the activity. When the row's model is
 * selected, it stores the loaded bitmap in each matching entry of the adapter's selectedItems that
 * has none yet.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.o1.shop.ui.activity.DrataVelContentActivity;
import com.ixneto.store.DrataVelSelectionDataModel;
import com.ixneto.store.DratavelAdapterDataModel;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide request listener for one DrataVel row image. It hides the row's progress bar when loading
 * ends, and it copies a loaded bitmap into the adapter's selection list.
 */
public class DrataVelImageListener implements RequestListener {

    public final DrataVelAdapter adapter;
    public final DrataVelAdapter.ItemViewHolder holder;
    public final DratavelAdapterDataModel model;

    public DrataVelImageListener(DrataVelAdapter adapter, DrataVelAdapter.ItemViewHolder holder,
                                  DratavelAdapterDataModel model){
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        holder.loadingProgress.setVisibility(View.GONE);
        // Returning true tells Glide the failure is handled, so Glide does not pass it on to the
        // target.
        return true;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast requires the request to have been built to decode a Bitmap.
        Bitmap bitmap = (Bitmap) resource;
        holder.loadingProgress.setVisibility(View.GONE);

        // re-attach the activity to whichever of its adapters is currently in use
        if(adapter.listener != null) {
            // Assumes the adapter's listener is always a DrataVelContentActivity. Any other
            // listener type fails the cast.
            DrataVelContentActivity activity = (DrataVelContentActivity) adapter.listener;
            if(activity.hasSearchText()){
                if(activity.searchAdapter != null){
                    activity.searchAdapter.activityListener = activity;
                }
            }
            else if(activity.adapter != null){
                activity.adapter.activityListener = activity;
            }
        }

        // Entries are matched by product id, and only entries whose bitmap is still null are
        // filled, so a stored bitmap is never replaced. The loop does not stop at the first match.
        // Example: selectedItems holds ids 5 and 9, and this model has id 9 and is selected; only
        // the entry for 9 gets the bitmap, and only if its bitmap was null.
        if(this.model.isSelected()) {
            DrataVelAdapter headAdapter = adapter;
            DratavelAdapterDataModel dratavelAdapterDataModel = this.model;
            for (int i = 0; i < headAdapter.selectedItems.size(); i++) {
                DrataVelSelectionDataModel drataVelSelectionDataModel = headAdapter.selectedItems.get(i);
                if (drataVelSelectionDataModel
                        .getDratavelAdapterDataModel()
                        .getProductId() == dratavelAdapterDataModel.getProductId()) {
                    if (drataVelSelectionDataModel
                            .getImageBitmap() == null) {
                        if (bitmap != null) {
                            headAdapter
                                    .selectedItems
                                    .get(i)
                                    .setImageBitmap(bitmap);
                        }
                    }
                }
            }
        }

        // Returning false lets Glide go on to put the bitmap into the target view as usual.
        return false;
    }
}
