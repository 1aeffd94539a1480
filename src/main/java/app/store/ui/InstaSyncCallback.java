/*
 * Handles the reply to a sync request for an InstagramDraftsFragment. An error shows the server's
 * message in a dialog. Success shows a toast, empties the grid adapter and loads the products
 * again from the start. Neither path does anything once the fragment has no host activity.
 */
package app.store.ui;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

import app.ui.adapter.InstagramGridAdapter;

public class InstaSyncCallback implements AppClient.ApiCallback<SuccessResponse> {
    public final InstagramDraftsFragment fragment;

    public InstaSyncCallback(InstagramDraftsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiError apiError) {
        if (fragment.getHostActivity() != null) {
            fragment.showErrorDialog(FeedUtils.extractMessage(apiError));
        }
    }

    @Override
    public void onSuccess(SuccessResponse successResponse) {
        if (fragment.getHostActivity() != null) {
            fragment.showErrorToast(fragment.getContext().getResources().getString(R.string.insta_sync_success));
            InstagramGridAdapter adapter = fragment.adapter;
            if (adapter != null) {
                // The count is read before the clear because notifyItemRangeRemoved needs the
                // number of rows removed; for example, 35 items means rows 0 to 34 are reported
                // removed.
                final int itemCount = adapter.items.size();
                adapter.items.clear();
                adapter.notifyItemRangeRemoved(0, itemCount);
            }
            // Paging restarts at offset 0 with 20 items per page, and the same two values are
            // passed straight to fetchProducts.
            fragment.pageSize = 20L;
            fragment.offset = 0L;
            fragment.fetchProducts(20L, 0L);
        }
    }
}
