/*
 * Shows a list of Facebook page models as clickable rows, each with the page name and one fixed
 * Facebook icon. onCreateViewHolder inflates the row layout and wraps it in a
 * FacebookPageViewHolder, whose constructor attaches a FacebookPageClickListener to the whole row.
 * onBindViewHolder then copies the page's name both into the holder's pageName field and into the
 * visible text view. The list, listener and context are stored by reference in public fields,
 * where holder-side code can reach them through the holder's adapter field.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixneto.store.FacebookPagesModel;

import app.core.bundle.UiUtils;

import java.util.List;

public class FacebookPageListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and read directly by getItemCount and binding, so any change to this list
     * must be followed by a RecyclerView notify call for rows to match.
     */
    public List<FacebookPagesModel> pages;
    public FacebookPageSelectionListener listener;
    public Context context;

    /**
     * Declares no methods; the adapter only stores the instance it is given.
     */
    public interface FacebookPageSelectionListener {

    }

    public FacebookPageListAdapter(@NonNull List<FacebookPagesModel> pages, @NonNull FacebookPageSelectionListener listener, @NonNull Context context) {
        this.pages = pages;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Only defers to the base class; no extra setup happens on attach.
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FacebookPageViewHolder pageViewHolder = (FacebookPageViewHolder) holder;
        // The item is looked up by the holder's current adapter position rather than by the
        // position argument.
        FacebookPagesModel page = pages.get(pageViewHolder.getAdapterPosition());

        // Keeps the bound name on the holder itself, where code that holds only the holder can
        // read which page the row shows.
        pageViewHolder.pageName = page.getFacebookPageName();
        pageViewHolder.pageNameText.setText(page.getFacebookPageName());

        // Every row gets the same drawable whatever the page, with that drawable also as
        // placeholder, so the icon never varies between pages.
        Glide.with(context)
                .load(R.drawable.ic_facebook_icon)
                .placeholder(R.drawable.ic_facebook_icon)
                .into(pageViewHolder.pageIcon);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = UiUtils.inflateLayout(parent, R.layout.layout_facebook_page_item, parent, false);
        return new FacebookPageViewHolder(view);
    }


    public class FacebookPageViewHolder extends RecyclerView.ViewHolder {
        /** The adapter this row belongs to (its click listeners read it). */
        public final FacebookPageListAdapter adapter = FacebookPageListAdapter.this;


        /**
         * Starts as an empty string, so it is never null even before the first bind.
         */
        public String pageName = "";

        public CustomTextView pageNameText;
        public RoundedImageView pageIcon;
        public ProgressBar progressBar;

        public FacebookPageViewHolder(View itemView) {
            super(itemView);

            this.pageNameText = itemView.findViewById(R.id.tv_page_name);
            this.pageIcon = itemView.findViewById(R.id.iv_page_icon);
            this.progressBar = itemView.findViewById(R.id.progress_bar_fb_bottom_dialog);

            // The listener is made once per holder and outlives rebinding, so per-row data it
            // needs must come from the holder's fields at click time rather than being fixed here.
            itemView.setOnClickListener(new FacebookPageClickListener(this));
        }
    }
}
