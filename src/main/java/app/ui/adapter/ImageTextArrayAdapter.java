/*
 * Array adapter that shows each model as a row with a text label and an image resource, reusing
 * recycled rows through a view holder kept in each row's tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.local.ImageTextAdapterModel;

import java.util.List;

public class ImageTextArrayAdapter extends ArrayAdapter<ImageTextAdapterModel> {

    public int resourceId;
    /**
     * Shared across all rows and reassigned on every getView call, so it only refers to the row
     * bound most recently.
     */
    public ImageTextViewHolder holder;

    public static class ImageTextViewHolder {
        public CustomTextView textView;
        public ImageView imageView;
    }

    public ImageTextArrayAdapter(Context context, int resourceId, List<ImageTextAdapterModel> imageTextModelList) {
        super(context, resourceId, imageTextModelList);
        this.resourceId = resourceId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View viewToUse;
        // A new row is inflated only when nothing is recycled; otherwise the holder is read back
        // from the recycled view's tag.
        if (convertView == null) {
            viewToUse = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            holder = new ImageTextViewHolder();
            holder.textView = viewToUse.findViewById(R.id.list_item_simple_text_with_image_textview);
            holder.imageView = viewToUse.findViewById(R.id.list_item_simple_text_with_image_imageview);
            // The holder is stored on the view so that later getView calls can skip the
            // findViewById lookups.
            viewToUse.setTag(holder);
        } else {
            viewToUse = convertView;
            holder = (ImageTextViewHolder) convertView.getTag();
        }

        ImageTextAdapterModel imageTextAdapterModel = getItem(position);
        // When the item is null the row keeps whatever text and image it already showed.
        if (imageTextAdapterModel != null) {
            holder.textView.setText(imageTextAdapterModel.getItemTextString());
            holder.imageView.setImageResource(imageTextAdapterModel.getItemImageResourceId());
        }
        return viewToUse;
    }
}
