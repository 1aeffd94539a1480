/*
 * Forwards a tap on a profile picture option to the adapter's listener. It passes the option
 * currently held by the view holder it was built with.
 */
package app.ui.adapter;

import android.view.View;

public final class ImageOptionClickListener implements View.OnClickListener {
    /**
     * Set at construction and never replaced, so the listener stays with one holder.
     */
    public final ProfilePicOptionAdapter.ImageOptionViewHolder viewHolder;

    public ImageOptionClickListener(ProfilePicOptionAdapter.ImageOptionViewHolder imageOptionViewHolder) {
        this.viewHolder = imageOptionViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Reads the option and adapter from the holder at click time, so a rebound holder reports
        // its current option.
        ProfilePicOptionAdapter.ImageOptionViewHolder imageOptionViewHolder = this.viewHolder;
        // A click does nothing when no listener is set.
        if (imageOptionViewHolder.adapter.listener != null) {
            imageOptionViewHolder.adapter.listener.onOptionSelected(imageOptionViewHolder.option);
        }
    }
}
