package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.bundle.UiUtils;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.store.FacebookPagesModel;

import java.util.List;

/**
 * Recycler adapter that lists Facebook pages by name and reports a tapped page to a listener. Each
 * view holder attaches its click handler once, at creation. On a tap it reads the holder's current
 * adapter position and looks up that entry in the owner's items list, so rebinding never has to
 * reattach the handler. The list is held by reference, so outside changes to it appear only after
 * the adapter is notified.
 */
public class FacebookPagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<FacebookPagesModel> items;
    public FacebookPageSelectListener listener;

    public interface FacebookPageSelectListener {
        void onPageSelected(FacebookPagesModel facebookPagesModel);
    }

    public class FacebookPageViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView pageName;

        public FacebookPageViewHolder(View view) {
            super(view);
            this.pageName = (CustomTextView) view.findViewById(R.id.fbPageOption);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View clickedView) {
                    FacebookPageViewHolder holder = FacebookPageViewHolder.this;
                    FacebookPagesAdapter adapter = holder.getOwner();
                    // With no listener set, taps are ignored. The position is read at tap time,
                    // not captured at bind time, so a row that has moved reports the item it shows
                    // now.
                    if (adapter.listener != null) {
                        FacebookPagesModel data = adapter.items.get(holder.getAdapterPosition());
                        listener.onPageSelected(data);
                    }
                }
            });
        }

        /**
         * Gives the click handler the enclosing adapter, so it can read the listener and items
         * fields.
         */
        final FacebookPagesAdapter getOwner() {
            return FacebookPagesAdapter.this;
        }
    }

    public FacebookPagesAdapter(final Context context, final List<FacebookPagesModel> pages, final FacebookPageSelectListener listener) {
        this.items = pages;
        this.listener = listener;
    }


    public int getItemCount() {
        return this.items.size();
    }


    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FacebookPageViewHolder holder = (FacebookPageViewHolder) viewHolder;
        final FacebookPagesModel data = this.items.get(position);
        holder.pageName.setText(data.getFacebookPageName());
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.bottom_facebook_share_option_list_item;
        // Uses the same row layout as FacebookPageOptionAdapter and fills its fbPageOption text
        // view with the page name.
        View view = UiUtils.inflateLayout(parent, layoutId, parent, false);
        return new FacebookPageViewHolder(view);
    }

}
