/*
 * Lists image upload options, each row showing the option's icon resource, text and an optional
 * "new" label. A row tap looks up the option at the holder's current position and hands it to the
 * listener. The constructor leaves the listener null, so it must be set from outside; until then
 * taps do nothing. The option whose process identifier is 102 gets extra padding around its icon.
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

import java.util.List;

import app.core.bundle.UiUtils;
import app.inventory.widgets.ImageUploadBottomSheet;
import app.util.AppUtils;

public class ImageUploadOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<ImageUploadOptionModel> options;
    /**
     * Set directly by the owner; the click handler casts it to ImageUploadBottomSheet, so it must
     * be of that type.
     */
    public ImageUploadOptionListener listener;

    public ImageUploadOptionAdapter(Context context, List<ImageUploadOptionModel> optionModelList) {
        this.context = context;
        this.options = optionModelList;
    }

    @Override
    public int getItemCount() {
        return this.options.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageUploadOptionModel option = this.options.get(position);
        ImageUploadOptionViewHolder optionViewHolder = (ImageUploadOptionViewHolder) holder;
        optionViewHolder.iconView.setImageResource(option.getResourceId());
        optionViewHolder.contentText.setText(option.getContextText());
        // Set both ways so a recycled holder does not keep the label from its previous option.
        optionViewHolder.newLabelView.setVisibility(option.isNewLabelVisible() ? View.VISIBLE : View.GONE);
        if (option.getProcessIdentifier() == 102) {
            // 4dp converted to pixels by AppUtils.dpToPx, then truncated to int and applied on all
            // four sides.
            int padding = (int) AppUtils.dpToPx(context, 4.0F);
            optionViewHolder.iconView.setPadding(padding, padding, padding, padding);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = UiUtils.inflateLayout(parent, R.layout.layout_image_upload_option_list_item, parent, false);
        return new ImageUploadOptionViewHolder(view);
    }

    public class ImageUploadOptionViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView contentText;
        public ImageView iconView;
        public CustomTextView newLabelView;

        public ImageUploadOptionViewHolder(View view) {
            super(view);
            contentText = (CustomTextView) view.findViewById(R.id.image_upload_option_list_item_content_textview);
            iconView = (ImageView) view.findViewById(R.id.image_upload_option_list_item_icon_imageview);
            newLabelView = (CustomTextView) view.findViewById(R.id.image_upload_option_list_item_new_label_textview);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The current adapter position is read at click time, so the right option
                        // is used even after rows move.
                        ImageUploadOptionModel model = options.get(getAdapterPosition());
                        ((ImageUploadBottomSheet) listener).onImageOptionSelected(model);
                    }
                }
            });
        }
    }

    public interface ImageUploadOptionListener {
        void onImageOptionSelected(ImageUploadOptionModel imageOption);
    }
}
