/*
 * Handles the reply to adding or removing a product for ProductInventoryFragment; added says which
 * was requested, and position is the adapter row. Both paths first dismiss the fragment's progress
 * dialog. An error then shows the server message. Success updates the saved pinned-product count,
 * marks the row and shows a toast naming the action.
 */
package app.store.ui;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.util.AppUtils;
import app.util.FeedUtils;

public class ProductToggleCallback implements AppClient.ApiCallback<SuccessResponse> {
    public final ProductInventoryFragment fragment;
    public final boolean added;
    public final int position;

    public ProductToggleCallback(ProductInventoryFragment fragment, boolean added, int position) {
        this.fragment = fragment;
        this.added = added;
        this.position = position;
    }

    @Override
    public void onError(ApiError apiError) {
        if (fragment.getHostActivity() != null) {
            fragment.progressDialog.dismiss();
            fragment.showErrorDialog(FeedUtils.extractMessage(apiError));
        }
    }

    @Override
    public void onSuccess(SuccessResponse successResponse) {
        if (fragment.getHostActivity() != null) {
            fragment.progressDialog.dismiss();
            String message = fragment.getActivity().getString(R.string.product_added_successfully);
            if (!added) {
                message = fragment.getActivity().getString(R.string.product_removed_successfully);
            }

            // The saved count moves by one in the requested direction: 4 becomes 5 after an add,
            // or 3 after a remove. The response body is not read.
            long productPinnedCount = AppUtils.getPinnedProductsCount(fragment.getHostActivity());
            if (added) {
                productPinnedCount += 1;
            } else {
                productPinnedCount -= 1;
            }

            AppUtils.savePinnedCount(fragment.getHostActivity(), productPinnedCount);
            // If the adapter does not exist yet, only the saved count changes.
            if (fragment.adapter != null) {
                fragment.adapter.setPinnedAt(position, added);
            }
            fragment.showErrorToast(message);
        }

    }
}
