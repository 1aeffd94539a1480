/*
 * Binds a list of image upload options to identical rows that each show an icon and a caption.
 * onCreateViewHolder inflates the one row layout and wraps it in ImageOptionViewHolder, which
 * finds both views and attaches a click listener built around itself. onBindViewHolder then stores
 * the option for that position in the holder and fills the icon and caption from it. The list is
 * kept as it was given, and the choice callback is a public field that is set from outside.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.inventory.ImageUploadOptionModel;

import app.core.bundle.UiUtils;

import java.util.List;

/**
 * Shows image upload options, each with an icon and a caption.
 */
public class ProfilePicOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This listener is never assigned in this class, so it stays null unless set from outside.
     */
    public ImageOptionListener listener;

    public class ImageOptionViewHolder extends RecyclerView.ViewHolder {
        /** The adapter this row belongs to (its click listeners read it). */
        public final ProfilePicOptionAdapter adapter = ProfilePicOptionAdapter.this;

        public AppCompatImageView optionImage;
        public CustomTextView optionText;
        /**
         * This is set on every bind so that the holder's click listener acts on the option shown
         * right now.
         */
        public ImageUploadOptionModel option;

        /**
         * Views are looked up and the click listener is attached once per inflated row, so one
         * listener serves every option this holder is later bound to.
         */
        public ImageOptionViewHolder(View view) {
            super(view);
            this.optionImage = (AppCompatImageView) view.findViewById(R.id.sharingOptionImageView);
            this.optionText = (CustomTextView) view.findViewById(R.id.sharingOptionTextView);
            view.setOnClickListener(new ImageOptionClickListener(this));
        }
    }

    public List<ImageUploadOptionModel> options;

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, which is kept without copying, so changing
        // that list outside the adapter changes this count.
        return options.size();
    }

    public ProfilePicOptionAdapter(List<ImageUploadOptionModel> options) {
        this.options = options;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageUploadOptionModel option = options.get(position);
        ImageOptionViewHolder imageOptionViewHolder = (ImageOptionViewHolder) holder;
        imageOptionViewHolder.option = option;
        int resource = option.getResourceId();
        imageOptionViewHolder.optionImage.setImageResource(resource);
        String title = option.getContextText();
        imageOptionViewHolder.optionText.setText(title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read because every row uses the same layout and holder, which is what
        // lets onBindViewHolder cast without checking.
        View view = UiUtils.inflateLayout(parent, R.layout.profile_pic_upload_recyclerview, parent, false);
        return new ImageOptionViewHolder(view);
    }

    public interface ImageOptionListener {
        void onOptionSelected(ImageUploadOptionModel option);
    }
}
