package app.ui.adapter;

import android.view.View;

public final class SelectionClickListener2 implements View.OnClickListener {
    public final ImageUploadOptionAdapter2.ImageOptionViewHolder viewHolder;

    public SelectionClickListener2(ImageUploadOptionAdapter2.ImageOptionViewHolder imageOptionViewHolder) {
        this.viewHolder = imageOptionViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Reads the option and adapter from the holder at click time, so a rebound holder reports
        // its current option.
        ImageUploadOptionAdapter2.ImageOptionViewHolder imageOptionViewHolder = this.viewHolder;
        // A click does nothing when no listener is set.
        if (imageOptionViewHolder.adapter.listener != null) {
            imageOptionViewHolder.adapter.listener.onOptionSelected(imageOptionViewHolder.option);
        }
    }
}
