/*
 * On click, picks which DrataVelAdapter holds the selection and hands the selected items to
 * DrataVelContentActivity.fetchShareUrlAndShare. When search text is present, the search adapter's
 * selection is used. Otherwise the main adapter's selection is used.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.DrataVelContentActivity;
import com.ixneto.store.DrataVelSelectionDataModel;

import java.util.List;

import app.ui.adapter.DrataVelAdapter;

public final class DrataVelSelectionListener implements View.OnClickListener {

    public final DrataVelContentActivity activity;

    public DrataVelSelectionListener(DrataVelContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DrataVelContentActivity activity = this.activity;
        // Only the search state chooses the branch. While search text exists, items selected in
        // the main adapter are not looked at.
        if (activity.hasSearchText()) {
            DrataVelAdapter secondaryAdapter = activity.searchAdapter;
            if (secondaryAdapter != null) {
                List<DrataVelSelectionDataModel> selectedItems = secondaryAdapter.selectedItems;
                // A null adapter, a null list or an empty selection makes the click a no-op, so
                // fetchShareUrlAndShare is only called with at least one item.
                if (selectedItems != null && selectedItems.size() > 0) {
                    activity.fetchShareUrlAndShare(selectedItems);
                }
            }
        } else {
            DrataVelAdapter primaryAdapter = activity.adapter;
            if (primaryAdapter != null) {
                List<DrataVelSelectionDataModel> selectedItems = primaryAdapter.selectedItems;
                if (selectedItems != null && selectedItems.size() > 0) {
                    activity.fetchShareUrlAndShare(selectedItems);
                }
            }
        }
    }
}
