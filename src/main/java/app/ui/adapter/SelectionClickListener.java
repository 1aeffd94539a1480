/*
 * Toggles one Instagram grid cell between selected and unselected on click. It updates the check
 * circle, the overlay and the adapter's selectedItems record, then reports the current selection
 * to the InstagramDraftsFragment listener. The second argument to updateSelection is true only
 * when deselecting leaves no selected entries.
 */
package app.ui.adapter;

import android.view.View;

import com.o1.dash101.R;

import app.store.ui.InstagramDraftsFragment;

public class SelectionClickListener implements View.OnClickListener {

    public final InstagramGridAdapter owner;
    public final int position;
    /**
     * The position and holder are fixed when the listener is created, so each listener acts on one
     * bound cell.
     */
    public final InstagramGridAdapter.InstagramViewHolder holder;

    public SelectionClickListener(InstagramGridAdapter instagramGridAdapter, int pos, InstagramGridAdapter.InstagramViewHolder viewHolder) {
        this.owner = instagramGridAdapter;
        this.position = pos;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v) {

        // Checks the adapter's record for this position, not the drawn state, to decide which way
        // to toggle.
        if (!owner.isSelected(position)) {
            holder.checkImage.setBackground(owner.context.getResources().getDrawable(R.drawable.circle_bg_theme));
            holder.overlay.setVisibility(View.VISIBLE);
            // Selecting always reports false as the second flag, since at least this cell is now
            // selected.
            owner.selectedItems.put(position,true);
            ((InstagramDraftsFragment) owner.selectionListener).updateSelection(owner.getSelectedItems(),false);
        } else {
            holder.checkImage.setBackground(owner.context.getResources().getDrawable(R.drawable.ab_gallery_circle_unselected));
            holder.overlay.setVisibility(View.GONE);
            owner.selectedItems.put(position,false);

            // the flag is set once no item is selected any more
            owner.selectedItems.delete(position);
            if(owner.selectedItems.size() == 0){
                ((InstagramDraftsFragment) owner.selectionListener).updateSelection(owner.getSelectedItems(),true);
            }
            else{
                ((InstagramDraftsFragment) owner.selectionListener).updateSelection(owner.getSelectedItems(),false);
            }
        }
    }
}
