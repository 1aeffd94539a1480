package app.ui.listeners;

import com.o1.shop.ui.activity.BlockNonGstSellerActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;

/**
 * Callback for the block non-GST seller API call; neither result needs handling.
 */
public class BlockNonGstSellerCallback2 implements AppClient.ApiCallback {

    /**
     * The activity argument is not kept; both results are ignored.
     */
    public BlockNonGstSellerCallback2(BlockNonGstSellerActivity activity) {
    }

    @Override
    public void onSuccess(Object o) {
        // The cast still throws ClassCastException if the body is not a SuccessResponse.
        SuccessResponse successResponse = (SuccessResponse) o;
    }

    @Override
    public void onError(ApiError apiError) {
    }
}
