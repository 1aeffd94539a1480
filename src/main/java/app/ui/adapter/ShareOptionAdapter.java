/*
 * Lists upload or share options as text rows, with an icon on each option whose resource id is not
 * 0. The view type separates rows with an icon (type 0) from rows without one
 * (placeholderViewType), so a holder is only ever rebound to rows of its own kind, even though
 * both types inflate the same layout. A tap on a row looks up the option at the holder's current
 * position and passes it to the listener of the ShareOptionsSheet.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.inventory.ImageUploadOptionModel;

import app.core.bundle.UiUtils;
import app.inventory.widgets.ShareOptionsSheet;

import java.util.List;

public class ShareOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ImageUploadOptionListener listener;
    /**
     * Options with a resource id of 0 use this type and have no icon.
     */
    public int placeholderViewType = 1;
    public List<ImageUploadOptionModel> options;

    public interface ImageUploadOptionListener {
    }

    public ShareOptionAdapter(Context context, List<ImageUploadOptionModel> options) {
        this.options = options;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An option with resource id 0 gets placeholderViewType, which is 1 here; any other id
        // gets type 0.
        if (options.get(position).getResourceId() != 0) {
            return 0;
        }
        return placeholderViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageUploadOptionModel imageUploadOption = options.get(position);
        ImageUploadOptionViewHolder imageUploadOptionViewHolder = (ImageUploadOptionViewHolder) holder;

        // Only the placeholder path hides the icon, and type-0 rows never set it back to visible.
        // Holders are not shared between types, though, because the view type differs.
        if (holder.getItemViewType() == 0) {
            imageUploadOptionViewHolder.icon.setImageResource(imageUploadOption.getResourceId());
        } else {
            imageUploadOptionViewHolder.icon.setVisibility(View.GONE);
        }
        imageUploadOptionViewHolder.contextText.setText(imageUploadOption.getContextText());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiUtils.inflateLayout(parent, R.layout.layout_image_upload_option_list_item, parent, false);
        // Both view types use this same layout; they differ only in how onBindViewHolder treats
        // the icon.
        return new ImageUploadOptionViewHolder(view);
    }

    public class ImageUploadOptionViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView contextText;
        public ImageView icon;

        public ImageUploadOptionViewHolder(View view) {
            super(view);

            contextText = view.findViewById(R.id.image_upload_option_list_item_content_textview);
            icon = view.findViewById(R.id.image_upload_option_list_item_icon_imageview);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Assumes the listener is a ShareOptionsSheet and forwards to its
                    // uploadOptionListener. Nothing in this class assigns listener, so it stays
                    // null unless set from outside.
                    if (listener != null) {
                        // The position is read when the row is tapped, so it follows any moves
                        // made since the row was bound.
                        ImageUploadOptionModel option = options.get(getAdapterPosition());
                        ShareOptionsSheet.ShareOptionsListener uploadOptionListener = ((ShareOptionsSheet) listener).listener;
                        if (uploadOptionListener != null) {
                            uploadOptionListener.onShareOptionSelected(option);
                        }
                    }
                }
            });
        }

    }
}
