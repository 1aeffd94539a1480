/*
 * Toggles whether a gallery image is selected when its grid cell is tapped, and keeps the
 * selection in the `selectedUris` list of the hosting `ImageSelectorActivity`. The listener
 * reaches that activity through the holder's outer adapter's `galleryListener`, cast to
 * `ImageSelectorActivity`, and does nothing when that listener is null. After each toggle it
 * refreshes the tapped grid item and then sets the share button's enabled state, background and
 * label from the new selection count.
 */
package app.ui.adapter;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ImageSelectorActivity;
import com.ixneto.ImageGalleryImageAdapterModel;

import app.util.AppUtils;

public final class ImageClickListener implements View.OnClickListener {

    /**
     * Gives access to the outer adapter, which holds `galleryListener` and the image list, and to
     * the cell's current adapter position.
     */
    public final ImageGalleryAdapter.ImageGalleryViewHolder holder;

    public ImageClickListener(ImageGalleryAdapter.ImageGalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override public final void onClick(View v) {
        ImageSelectorActivity activity;

        if (holder.outer.galleryListener != null) {
            ImageGalleryImageAdapterModel model = holder.outer.images.get(holder.getAdapterPosition());
            int adapterPosition = this.holder.getAdapterPosition();
            activity = (ImageSelectorActivity) holder.outer.galleryListener;
            // Selecting an unselected image is refused with a toast when the cap is reached. The
            // cap is 6 in general and 4 for either Instagram share type. For example, with 4 URIs
            // already chosen and `shareType` set to Instagram feed, a fifth tap shows the
            // 4-product toast and adds nothing.
            if (!model.isSelected()) {
                if (!activity.selectedUris.contains(model.getUri())) {
                    if (activity.selectedUris.size() >= 6) {
                        AppUtils.showShortGreyToast(activity, activity.getResources().getString(R.string.cannot_share_more_than_6_products));
                    } else {
                        if (activity.selectedUris.size() >= 4 && ( activity.shareType == activity.SHARE_TYPE_INSTAGRAM_STORY || activity.shareType == activity.SHARE_TYPE_INSTAGRAM_FEED)) {
                            AppUtils.showShortGreyToast(activity, activity.getResources().getString(R.string.cannot_share_more_than_4_products));
                        } else {
                            activity.selectedUris.add(model.getUri());
                            activity.gridAdapter.images.get(adapterPosition).setSelected(true);
                            activity.gridAdapter.notifyItemChanged(adapterPosition);
                        }
                    }
                }
            } else {
                // The URI is removed and the cell cleared only when the list actually holds it, so
                // the model flag and the list stay in step.
                if (activity.selectedUris.contains(model.getUri())) {
                    activity.selectedUris.remove(model.getUri());
                    activity.gridAdapter.images.get(adapterPosition).setSelected(false);
                    activity.gridAdapter.notifyItemChanged(adapterPosition);
                }
            }

            // The button style follows the count: gradient and enabled with at least one URI, flat
            // colour and disabled with none.
            if (activity.selectedUris.size() > 0) {
                activity.shareButton.setEnabled(true);
                activity.shareButton.setBackground(activity.getResources().getDrawable(R.drawable.gradient_azul_topaz));
            } else {
                activity.shareButton.setEnabled(false);
                activity.shareButton.setBackgroundColor(activity.getResources().getColor(R.color.cloudy_blue));
            }

            // Instagram modes use a fixed label, while other modes format the current count into
            // the share string.
            if (activity.selectedUris.size() > 0) {
                activity.shareButton.setText(activity.shareType == activity.SHARE_TYPE_INSTAGRAM_STORY || activity.shareType == activity.SHARE_TYPE_INSTAGRAM_FEED ? activity.getString(R.string.share_on_instagram) : String.format(activity.getString(R.string.share_number_products), activity.selectedUris.size()));
            } else {
                activity.shareButton.setText(activity.getString(activity.shareType == activity.SHARE_TYPE_INSTAGRAM_STORY || activity.shareType == activity.SHARE_TYPE_INSTAGRAM_FEED ? R.string.share_atleast_4 : R.string.select_at_least_one_product));
            }
        }
    }
}
