/*
 * Validates and submits the seller's state selection. An empty selection flags the list adapter
 * and scrolls to the top, and an unchecked confirmation shows its error. Only when both checks
 * pass is the selection sent to the server, with the response going to the states-select callback.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ABSelectStatesFromListActivity;
import com.melvevia.client.AppClient;
import com.ixneto.UpdateSellingAndIcStateRequestModel;

import app.ui.adapter.SectionedStateListAdapter;
import app.util.AppUtils;

public class StateSelectionClickListener implements View.OnClickListener {

    public final ABSelectStatesFromListActivity activity;

    public StateSelectionClickListener(ABSelectStatesFromListActivity aBSelectStatesFromListActivity) {
        this.activity = aBSelectStatesFromListActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ABSelectStatesFromListActivity aBSelectStatesFromListActivity = this.activity;
        // The two checks run independently, so both errors can appear from one click.
        if (aBSelectStatesFromListActivity.selectedState.isEmpty()) {
            SectionedStateListAdapter aBStateListAdapter2 = aBSelectStatesFromListActivity.adapter;
            aBStateListAdapter2.showEmptyError = true;
            aBStateListAdapter2.notifyDataSetChanged();
            // Scrolls back to position 0 after the adapter redraws with its error flag set.
            aBSelectStatesFromListActivity.statesRecyclerView.getLayoutManager().smoothScrollToPosition(aBSelectStatesFromListActivity.statesRecyclerView, null, 0);
        }
        if (!aBSelectStatesFromListActivity.confirmationChecked) {
            aBSelectStatesFromListActivity.confirmationErrorView.setVisibility(View.VISIBLE);
        }
        if (!aBSelectStatesFromListActivity.selectedState.isEmpty() && aBSelectStatesFromListActivity.confirmationChecked) {
            if (!aBSelectStatesFromListActivity.isFinishing()) {
                aBSelectStatesFromListActivity.progressDialog.show();
            }
            // The submit button stops taking clicks, so a second request cannot be sent while this
            // one is pending.
            aBSelectStatesFromListActivity.submitButton.setClickable(false);
            // The selected state goes into the request with an empty string as the second field.
            AppClient.updateSellingAndIcStateForSeller(AppUtils.getStoreId(aBSelectStatesFromListActivity), new UpdateSellingAndIcStateRequestModel(aBSelectStatesFromListActivity.selectedState, ""), new StatesSelectCallback(aBSelectStatesFromListActivity));
        }
    }
}
