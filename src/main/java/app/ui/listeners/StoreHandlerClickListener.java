/*
 * On click, while canProceed is true, picks the store handle to save and calls updateStoreHandle.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ABSelectStoreHandlersActivity;

public class StoreHandlerClickListener implements View.OnClickListener {

    private final ABSelectStoreHandlersActivity activity;

    public StoreHandlerClickListener(ABSelectStoreHandlersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.canProceed) {
            int id = activity.storeHandleSuggestions.getCheckedRadioButtonId();
            int customHandleId = activity.customStoreHandleGroup.getCheckedRadioButtonId();

            // getCheckedRadioButtonId returns -1 when nothing is checked; a checked suggestion
            // wins over the custom group.
            if (id != -1) {
                // The checked button's id is used to look up storeHandles, so suggestion buttons
                // need ids that match it.
                activity.selectedStoreHandle = activity.storeHandles.get(id);
                activity.updateStoreHandle();
            } else if (customHandleId != -1) {
                // The custom handle is used only when isHandleAvailable returns true; otherwise
                // the click does nothing.
                if (activity.isHandleAvailable()) {
                    activity.selectedStoreHandle = activity.customStoreHandle;
                    activity.updateStoreHandle();
                }
            }
        }
    }

}
