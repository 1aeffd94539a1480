/*
 * Completes the assignment of a GST sub-category to sub-orders. On success it stamps the chosen
 * category onto each selected order, clears the selection and refreshes the adapter. It then
 * closes the screen through onBackPressed if no pending sub-order still has a sub-category id of
 * 0. On error it dismisses the progress dialog and shows the server's message as a toast.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.AddGSTCategoryActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SubOrderDetailEntity;
import com.ixneto.SuccessResponse;
import app.api.callbacks.ApiError;
import app.util.AppUtils;
import app.util.FeedUtils;

import java.util.ArrayList;

public class GstCategoryCallback implements AppClient.ApiCallback {
    private final AddGSTCategoryActivity activity;

    public GstCategoryCallback(AddGSTCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        activity.progressDialog.dismiss();
        AppUtils.showShortGreyToast(activity, FeedUtils.extractMessage(error));
    }

    @Override
    public void onSuccess(Object object) {

        /*
          GST classification for the selected order(s)
         */
        SuccessResponse successResponse = (SuccessResponse) object;
        // Starts true so that a null or empty subOrders list counts as fully assigned and the
        // screen closes.
        boolean gstAssignedToAllPendingOrders = true;
        // These two fields are set before the selection check, so they record the assignment even
        // when no orders were selected.
        activity.isGstCategoryAssigned = true;
        activity.gstSubClassification = activity.selectedGstCategory.getGstSubcategoryId();
        activity.progressDialog.dismiss();

        if (activity.selectedGstCategory != null &&
                activity.subOrderAdapter != null &&
                activity.subOrderAdapter.selectedOrders != null &&
                activity.subOrderAdapter.selectedOrders.size() > 0) {

            // Each selected order gets the category id and model and is deselected, so it no
            // longer shows as picked after the refresh.
            for (SubOrderDetailEntity subOrderDetail : activity.subOrderAdapter.selectedOrders) {
                subOrderDetail.setGstSubCategoryId(activity.selectedGstCategory.getGstSubcategoryId());
                subOrderDetail.setGstSubCategoryModel(activity.selectedGstCategory);
                subOrderDetail.setSelected(false);
            }

            // The selection is replaced with a new empty list after the loop rather than inside
            // it, and notifyDataSetChanged then redraws every row.
            activity.subOrderAdapter.selectedOrders = new ArrayList<>();
            activity.subOrderAdapter.notifyDataSetChanged();

        }

        // Cleared so that the next assignment needs a fresh category choice.
        activity.selectedGstCategory = null;

        /*
          Close once GST is assigned to all pending orders
         */
        if (activity.subOrders != null && activity.subOrders.size() > 0) {
            for (SubOrderDetailEntity pendingSubOrder : activity.subOrders) {
                // An id of 0 marks an order that still has no category. A single such order, for
                // example the second of three, keeps the screen open.
                if (pendingSubOrder.getGstSubCategoryId() == 0) {
                    gstAssignedToAllPendingOrders = false;
                    break;
                }
            }
        }

        if (gstAssignedToAllPendingOrders) {
            activity.onBackPressed();
        }

    }
}
