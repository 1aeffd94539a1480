/*
 * Shows a list of GST categories from one info model and reports taps on a row's header to a
 * listener. The model supplies both the list and a single view type for every row.
 * onCreateViewHolder and onBindViewHolder act only when that type is 101, building and filling
 * GstCategoryViewHolder rows whose name comes from the category at that position. The holder's
 * click handler looks up the category again at tap time, so the listener gets the item that is at
 * that row now.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.GSTCategoryInfoAdapterModel;
import com.ixneto.GSTCategoryModel;

import app.core.bundle.UiUtils;

/**
 * Every row shares one view type taken from the info model; only type 101 is built and bound.
 */
public class GstCategoryInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callback for a tapped category; clickType is the number the holder passes, which is 101 for
     * a header tap.
     */
    public interface GstCategoryClickListener {
        void onCategoryClick(GSTCategoryModel model, int clickType);
    }

    /**
     * Read on every count, type and bind call, so replacing it takes effect only once the adapter
     * is notified; getItemCount needs a non-null category list.
     */
    public GSTCategoryInfoAdapterModel categoryInfo;
    public GstCategoryClickListener listener;

    public GstCategoryInfoAdapter(@NonNull Context context, GSTCategoryInfoAdapterModel categoryInfo, GstCategoryClickListener listener) {
        this.categoryInfo = categoryInfo;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so no holder is ever created or bound.
        return categoryInfo.getCategoryList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Same type for all positions, so mixed row kinds are not possible.
        return categoryInfo.getGstCategoryInfoItemType();
    }

    // Item type 101 is the GST category list item
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows of any other type are left unbound.
        if (categoryInfo.getGstCategoryInfoItemType() == 101) {
            bindGstCategoryViewHolder(holder, position);
        }
    }

    private void bindGstCategoryViewHolder(RecyclerView.ViewHolder holder, int position) {
        GstCategoryViewHolder viewHolder = (GstCategoryViewHolder) holder;
        // The list element is cast to GSTCategoryModel, so the list must hold only that type.
        GSTCategoryModel theCategory = (GSTCategoryModel) categoryInfo.getCategoryList().get(position);
        viewHolder.nameText.setText(theCategory.getCategoryName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 101) {
            // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
            View v = UiUtils.inflateLayout(parent, R.layout.gst_classification_list_item, parent, false);
            return new GstCategoryViewHolder(v);
        } else {
            // Null is returned for types other than 101, which RecyclerView does not accept as a
            // holder.
            return null;
        }
    }

    public class GstCategoryViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView nameText;
        public LinearLayout header;

        public GstCategoryViewHolder(View v) {
            super(v);
            nameText = (CustomTextView) v.findViewById(R.id.name);
            header = (LinearLayout) v.findViewById(R.id.header);
            // The click handler reads the row position at click time so recycled holders report
            // their current item; click type 101 is passed back.
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        // getAdapterPosition is NO_POSITION (-1) while the holder is detached, and
                        // get(-1) would throw.
                        listener.onCategoryClick((GSTCategoryModel) categoryInfo.getCategoryList().get(position), 101);
                    }
                }
            });
        }
    }
}
