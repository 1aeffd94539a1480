/*
 * Shows Instagram posts as a grid of image tiles, any number of which can be selected. Each bind
 * starts the image load with ImageLoadErrorListener, which is given this adapter, the holder and
 * the tile's view type. The bind also draws the tile checked or unchecked from selectedItems.
 * SelectionClickListener, given the adapter, position and holder, toggles that position on a tap.
 * getSelectedItems turns the selected positions back into posts for the screen.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.ixneto.InstagramProductElements;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of Instagram posts on the drafts screen: each tile loads its image (ImageLoadErrorListener
 * hides the spinner) and toggles its selection on a tap (SelectionClickListener).
 */
public class InstagramGridAdapter extends RecyclerView.Adapter<InstagramGridAdapter.InstagramViewHolder> {

    public final Context context;
    public final List<InstagramProductElements> items;
    public final ItemListener itemListener;
    public final SelectionListener selectionListener;
    /** Selected positions only: unselecting deletes the key, so size() counts the selection. */
    public final SparseBooleanArray selectedItems = new SparseBooleanArray();

    public InstagramGridAdapter(Context context, List<InstagramProductElements> items, ItemListener itemListener, SelectionListener selectionListener) {
        this.context = context;
        this.items = items;
        this.itemListener = itemListener;
        this.selectionListener = selectionListener;
    }

    /**
     * Positions that are absent default to false, so a tile never touched reads as unselected.
     */
    public boolean isSelected(int position) {
        return selectedItems.get(position, false);
    }

    public List<InstagramProductElements> getSelectedItems() {
        // A new list on each call, in ascending position order, since SparseBooleanArray keeps its
        // keys sorted.
        List<InstagramProductElements> selected = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            // Keys at or beyond the list size are skipped, so positions kept after the list
            // shrinks do not throw; with 5 items and keys 1 and 7 selected, only item 1 is
            // returned.
            if (selectedItems.valueAt(i) && selectedItems.keyAt(i) < items.size()) {
                selected.add(items.get(selectedItems.keyAt(i)));
            }
        }
        return selected;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Type 0 is the first tile, the one the drafts overlay tip points at. */
    @Override
    public int getItemViewType(int position) {
        // The two types make RecyclerView keep the first tile's holder in a pool of its own.
        return position == 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public InstagramViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InstagramViewHolder(LayoutInflater.from(context).inflate(R.layout.item_instagram_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull InstagramViewHolder holder, int position) {
        InstagramProductElements item = items.get(position);
        // The spinner is shown on every bind, since a recycled holder may have had it hidden by an
        // earlier load.
        holder.progressBar.setVisibility(View.VISIBLE);
        Glide.with(context).load(item.getInstagramImageUrl())
                .listener(new ImageLoadErrorListener(this, holder, getItemViewType(position)))
                .into(holder.image);
        if (isSelected(position)) {
            // Both branches set the badge and the overlay, so a recycled tile never keeps the
            // previous item's selection look.
            holder.checkImage.setBackground(context.getResources().getDrawable(R.drawable.circle_bg_theme));
            holder.overlay.setVisibility(View.VISIBLE);
        } else {
            holder.checkImage.setBackground(context.getResources().getDrawable(R.drawable.ab_gallery_circle_unselected));
            holder.overlay.setVisibility(View.GONE);
        }
        // The position is captured at bind time; a tile that moves must be rebound before a click
        // reports its new position.
        holder.itemView.setOnClickListener(new SelectionClickListener(this, position, holder));
    }

    /** The screen that shows the overlay tip once the first tile has loaded. */
    public interface ItemListener {
        void showOverlayTooltip();
    }

    /** The screen told of each change of the selection (true when it became empty). */
    public interface SelectionListener {
        void updateSelection(List<InstagramProductElements> selectedItems, boolean selectionCleared);
    }

    public static class InstagramViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ProgressBar progressBar;
        public final ImageView checkImage;
        public final View overlay;

        public InstagramViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.instagram_image);
            progressBar = itemView.findViewById(R.id.instagram_image_progress);
            checkImage = itemView.findViewById(R.id.instagram_check_image);
            overlay = itemView.findViewById(R.id.instagram_selection_overlay);
        }
    }
}
